package com.oblalio.marsus.jobs;

import static org.junit.Assert.assertTrue;

import com.oblalio.marsus.App;
import com.oblalio.marsus.Constants;
import com.oblalio.marsus.models.AllDeviceModel;
import com.oblalio.marsus.models.DataBuffer;
import com.oblalio.marsus.models.UserHubs;
import com.oblalio.marsus.models.WiFiListModel;
import com.oblalio.marsus.page_config_hub.FragmentConfigHubStep3V2;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import hub.HubServer;
import phone.Phone;

/**
 * Base of the job tests: the hub stand-in on free loopback ports, the app pointed at it through
 * its own settings, and the phone that starts the app from its launcher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class JobTest {
    protected HubServer hub;
    protected Phone phone;

    @Before
    public void startHubAndPhone() throws Exception {
        // A new process on a phone: Robolectric keeps static fields from one test to the next.
        UserHubs.resetInstance();
        AllDeviceModel.resetInstance();
        WiFiListModel.resetInstance();
        DataBuffer.resetInstance();
        FragmentConfigHubStep3V2.is_normal_hub = false;
        hub = new HubServer();
        hub.start(0, 0);
        Constants.OpenWeatgerMap = "http://127.0.0.1:" + hub.getHttpPort() + "/data/2.5/weather?lat=%f&lon=%f&appid=%s";
        Constants.HotSpotIPAddress = "127.0.0.1";
        phone = new Phone().start();
    }

    /** The app's service goes before its hub, so it can't reconnect into the next test's. */
    @After
    public void stopServiceAndHub() {
        App app = (App) RuntimeEnvironment.getApplication();
        if (app.getService() != null && app.isServiceBinded()) {
            app.doUnbindService();
            app.stopService();
            phone.idle();
        }
        hub.stop();
    }

    /** The server-address screen: the stand-in's URL and port, then next. */
    protected void enterServer() {
        phone.type("ip_txt", "http://127.0.0.1");
        phone.type("port_txt", String.valueOf(hub.getHttpPort()));
        phone.tap("next_btn");
        assertTrue(phone.waitUntil(() -> phone.screen().startsWith("FragmentLoginV2"), 10));
    }

    /** Logs in from the login screen and waits for the showcase (first run) or the main page. */
    protected void login(String username, String password) {
        phone.type("username", username);
        phone.type("password", password);
        phone.tap("login");
        assertTrue(phone.waitUntil(() -> phone.screen().startsWith("FragmentShowCase")
                || phone.screen().startsWith("FragmentHubDevices"), 15));
    }

    /** From the launcher to the main page with the seeded user, its devices loaded. */
    protected void toMainPage() {
        enterServer();
        login("demo", "demo1234");
        if (phone.screen().startsWith("FragmentShowCase")) phone.tap("start");
        assertTrue(phone.waitUntil(() -> phone.screen().startsWith("FragmentHubDevices"), 10));
        phone.waitSeconds(2);
    }
}
