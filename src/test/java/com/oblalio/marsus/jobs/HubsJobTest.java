package com.oblalio.marsus.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblalio.marsus.Constants;
import com.oblalio.marsus.R;
import com.oblalio.marsus.models.UserModel;

import org.junit.Test;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import hub.HubServer;
import phone.Phone;

/** The hub list; adding a hub by name; connecting a hub to the home Wi-Fi. */
public class HubsJobTest extends JobTest {

    /** A drawer item of the hub menu ("hub_list", "hub_connect"), opening the menu if it is closed. */
    private void drawer(String item) {
        DrawerLayout drawer = phone.activity().findViewById(R.id.drawer_layout);
        // The main page locks the drawer while it loads.
        phone.waitUntil(() -> drawer.getDrawerLockMode(Gravity.LEFT) == DrawerLayout.LOCK_MODE_UNLOCKED, 5);
        phone.tap("img_drawer");
        phone.waitUntil(() -> drawer.isDrawerOpen(Gravity.LEFT), 3);
        if (phone.activity().findViewById(R.id.hub_management_menu).getVisibility() != View.VISIBLE) {
            phone.tap("hub_management");
            phone.waitSeconds(0.5);
        }
        phone.tap(item);
        phone.waitSeconds(0.5);
    }

    /** The back key, pressed again while cond does not hold (the first press may only close the keyboard). */
    private void backUntil(BooleanSupplier cond) {
        for (int i = 0; i < 3 && !cond.getAsBoolean(); i++) {
            phone.back();
            phone.waitSeconds(0.5);
        }
        assertTrue(cond.getAsBoolean());
    }

    private String text(String id, int index) {
        return ((TextView) phone.view(id, index)).getText().toString();
    }

    private int rows() {
        return (int) phone.texts().stream().filter(t -> t.startsWith("cardview:")).count();
    }

    private boolean marked(int row) {
        return ((CardView) phone.view("cardview", row)).getCardBackgroundColor().getDefaultColor()
                == ContextCompat.getColor(phone.activity(), R.color.mds_green_A400);
    }

    private HubServer.Hub hubNamed(String name) {
        return hub.getHubs().stream().filter(h -> h.hubname.equals(name)).findFirst().orElse(null);
    }

    /** A request straight to the stand-in (what another phone or user does meanwhile). */
    private JsonObject call(String json) {
        return hub.handle(JsonParser.parseString(json).getAsJsonObject());
    }

    private String addHubWithDevice(String key, String hubName, String device) {
        call("{command:'SetModuleParamVal',param:'addDummyHub',authkey:'" + key + "',val:{hubname:'" + hubName + "'}}");
        String id = hubNamed(hubName).hubid;
        JsonObject r = call("{command:'SetModuleParamVal',param:'addDevice',authkey:'" + key
                + "',val:{hubid:'" + id + "',type:'TEC_361',name:'" + device + "',location_name:'garden'}}");
        return r.get("data").getAsString();
    }

    /**
     * The stand-in also answers where the set-up posts: port 8080 of a loopback address, the
     * first of 127.0.0.2..8 that no other run holds.
     */
    private void serveAccessPoint() throws IOException {
        for (int i = 2; ; i++) {
            try {
                hub.serveAccessPoint("127.0.0." + i, 8080);
                Constants.HotSpotIPAddress = "127.0.0." + i;
                return;
            } catch (IOException busy) {
                if (i == 8) throw busy;
            }
        }
    }

    /** Set-up step 1: the scan lists the hub's access point, the user selects it. */
    private void selectHubAccessPoint() {
        assertTrue(phone.waitUntil(() -> phone.screen().equals("FragmentConfigHubStep1_")
                && phone.texts().contains("ssid: " + Phone.HUB_AP), 5));
        assertFalse(phone.texts().contains("ssid: " + Phone.HOME_AP));
        phone.tap("select");
    }

    /** Set-up step 2: the home network at this position of the list (and its password), then on. */
    private void toStep3(int network, String password) {
        phone.choose("ssid_list", network);
        phone.waitSeconds(0.3);
        if (password != null) phone.type("appass", password);
        phone.tap("btn_continue");
        // Not on the hub's network yet: the app sends the user to the system's Wi-Fi list.
        phone.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        phone.tap("btn_continue");
        assertTrue(phone.waitUntil(() -> phone.screen().equals("FragmentConfigHubStep3V2_"), 5));
    }

    /** Sends the settings once the service's WebSocket (opened 3 s after the main page) is logged in. */
    private void applyAndWaitForSuccess() {
        assertTrue(phone.waitUntil(() -> hub.getSessions().contains("demo"), 10));
        phone.tap("apply");
        assertTrue(phone.waitUntil(() -> text("msg", 0).equals(phone.activity().getString(R.string.hub_config_done)), 10));
        assertEquals("پایان", text("apply", 0));
        assertEquals(View.VISIBLE, phone.view("done").getVisibility());
    }

    /** Pull to refresh, activate a hub, rename it, open its log, delete it. */
    @Test
    public void hubListActivatesRenamesShowsLogAndDeletes() {
        toMainPage();
        drawer("hub_list");
        assertEquals("FragmentHubList_", phone.screen());
        assertEquals(1, rows());
        addHubWithDevice(UserModel.getUserInstance().getAuthkey(), "Villa", "Garden light");
        phone.refresh("refresh");
        assertTrue(phone.waitUntil(() -> rows() == 2, 5));
        assertEquals("Hub Name : Home", text("name", 0));
        assertEquals("AA:BB:CC:DD:EE:01", text("mac_address", 0));
        assertTrue(text("time", 0), text("time", 0).matches("Last Login : \\d{4}/\\d{2}/\\d{2} .*"));
        assertEquals("Hub Name : Villa", text("name", 1));
        assertEquals(hubNamed("Villa").hubid, text("mac_address", 1));
        assertTrue(marked(0));
        assertFalse(marked(1));

        phone.tap("cardview", 1);
        assertTrue(phone.waitUntil(() -> phone.screen().equals("FragmentHubDevices_")
                && phone.texts().contains("name: Garden light"), 10));
        assertEquals("Villa", text("hub_name", 0));
        assertFalse(phone.texts().contains("name: Timer cooler"));

        drawer("hub_list");
        assertTrue(marked(1));
        assertFalse(marked(0));
        phone.tap("edit", 1);
        assertEquals("Villa", text("hub_name", 0));
        phone.type("hub_name", "Cottage");
        phone.tap("save");
        assertTrue(phone.waitUntil(() -> phone.dialog() == null, 5));
        assertNull(hubNamed("Villa"));
        assertTrue(hubNamed("Cottage") != null);
        assertEquals("Hub Name : Cottage", text("name", 1));

        phone.tap("log", 1);
        assertTrue(phone.waitUntil(() -> phone.screen().equals("FragmentDeviceLog_"), 5));
        assertEquals("Cottage", text("deviceName_txt", 0));
        backUntil(() -> phone.screen().equals("FragmentHubList_"));

        String cottage = hubNamed("Cottage").hubid;
        phone.tap("delete", 1);
        assertTrue(phone.texts().toString().contains(phone.activity().getString(R.string.r_u_sure_2_delete_hub)));
        phone.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(phone.waitUntil(() -> rows() == 1, 5));
        assertTrue(hub.getHubs().stream().noneMatch(h -> h.hubid.equals(cottage)));
        assertEquals(1, hub.getHubs().size());
        assertEquals("Hub Name : Home", text("name", 0));
        assertTrue(marked(0));
        assertEquals("Home", text("hub_name", 0));
    }

    /** Only the owner renames, deletes or reads the log of a hub; a rename needs a new name; delete asks first. */
    @Test
    public void hubListRulesForSharedHubsNamesAndDeleting() {
        // Another user, Sara, shares a device of her hub with demo's phone number.
        call("{command:'authRegister',username:'sara',pass:'S1',phone:'+989350000000'}");
        call("{command:'authRegisterVerify',username:'sara',tmpKey:'" + hub.getLastCode() + "'}");
        String sara = call("{command:'authLogin',username:'sara',pass:'S1'}").get("authkey").getAsString();
        String lamp = addHubWithDevice(sara, "Sara home", "Lamp");
        call("{command:'SetModuleParamVal',param:'addShareDevice',authkey:'" + sara + "',val:{hubid:'"
                + hubNamed("Sara home").hubid + "',address:'" + lamp + "',mobile:'+989121234567'}}");
        toMainPage();
        drawer("hub_list");
        phone.refresh("refresh");
        assertTrue(phone.waitUntil(() -> rows() == 2, 5));
        assertEquals("Hub Name : Sara home", text("name", 1));
        assertEquals(View.GONE, phone.view("cardview", 0).findViewById(R.id.share).getVisibility());
        assertEquals(View.VISIBLE, phone.view("cardview", 1).findViewById(R.id.share).getVisibility());
        String[][] refusals = {{"edit", "تغییر نام"}, {"delete", "حذف"}, {"log", "تاریخچه"}};
        for (String[] refusal : refusals) {
            phone.tap(refusal[0], 1);
            assertTrue(refusal[0], phone.waitUntil(() -> phone.lastToast().startsWith("هاب اشتراکی میباشد")
                    && phone.lastToast().contains(refusal[1]), 2));
        }
        assertNull(phone.texts().toString(), phone.dialog());
        assertEquals("FragmentHubList_", phone.screen());

        phone.tap("edit", 0);
        phone.type("hub_name", "");
        phone.tap("save");
        assertEquals("*", ((TextView) phone.view("hub_name", 0)).getError());
        phone.type("hub_name", "HOME");
        phone.tap("save");
        phone.waitSeconds(1);
        assertEquals("نام جدید با نام قبلی فرقی ندارد", phone.lastToast());
        assertTrue(hubNamed("Home") != null);
        backUntil(() -> phone.dialog() == null);

        phone.tap("delete", 0);
        phone.tapDialogButton(DialogInterface.BUTTON_NEGATIVE);
        phone.waitSeconds(1);
        assertTrue(hubNamed("Home") != null);
        assertEquals(2, rows());
    }

    /** With no hub left, the hub list is refused with a message and + opens the add-hub dialog, which needs a name. */
    @Test
    public void withoutHubTheListIsRefusedAndAHubNeedsAName() {
        toMainPage();
        drawer("hub_list");
        phone.tap("delete", 0);
        phone.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(phone.waitUntil(() -> phone.screen().equals("FragmentHubDevices_"), 5));
        assertTrue(hub.getHubs().isEmpty());

        drawer("hub_list");
        assertTrue(phone.texts().toString().contains(phone.activity().getString(R.string.no_registered_home)));
        phone.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("FragmentHubDevices_", phone.screen());

        phone.tap("img_add");
        assertTrue(phone.texts().contains("next: اتصال هاب به وای فای"));
        phone.newToasts();
        phone.tap("save");
        assertEquals("[یک نام برای خانه وارد کنید]", phone.newToasts().toString());
        assertTrue(hub.getHubs().isEmpty());
        assertTrue(phone.dialog() != null);
    }

    /** A hub added by name is a dummy hub at the stand-in, shown in the hub list. */
    @Test
    public void addHubByName() {
        toMainPage();
        drawer("hub_connect");
        phone.type("hub_name", "Villa");
        phone.tap("save");
        assertTrue(phone.waitUntil(() -> phone.screen().equals("FragmentHubList_") && rows() == 2, 5));
        assertEquals("Hub Name : Villa", text("name", 1));
        HubServer.Hub villa = hubNamed("Villa");
        assertEquals("demo", villa.owner);
        assertFalse(villa.hubid.contains(":"));
        assertEquals(villa.hubid, text("mac_address", 1));
        assertTrue(phone.newToasts().contains("با موفقیت انجام شد"));
    }

    /** The Wi-Fi set-up finds the hub's access point, posts the home network to it and waits for hubRegister. */
    @Test
    public void wifiSetUpRegistersANewHub() throws Exception {
        serveAccessPoint();
        toMainPage();
        drawer("hub_connect");
        phone.tap("next");
        selectHubAccessPoint();
        assertEquals(Phone.HUB_AP, text("ssid", 0));
        phone.choose("ssid_list", 1);
        phone.waitSeconds(0.3);
        assertEquals(View.INVISIBLE, phone.activity().findViewById(R.id.appass).getVisibility());
        toStep3(2, "home-pass"); // typing the password needs the field shown
        assertEquals(Phone.HUB_AP, text("ssid", 0));
        int before = hub.getHubs().size();
        applyAndWaitForSuccess();
        assertEquals(Phone.HOME_AP, UserModel.getUserInstance().getApname());
        assertEquals("home-pass", UserModel.getUserInstance().getAppassword());
        assertEquals(before + 1, hub.getHubs().size());
        HubServer.Hub added = hub.getHubs().get(before);
        assertEquals("demo", added.owner);

        phone.tap("apply");
        assertTrue(phone.waitUntil(() -> phone.screen().equals("FragmentHubDevices_"), 10));
        assertFalse(phone.newToasts().contains("لطفا شبکه موبایل خود را چک کنید !")); // the server answers the ping
        drawer("hub_list");
        assertTrue(phone.waitUntil(() -> rows() == before + 1, 5));
        assertEquals(added.hubid, text("mac_address", before));
    }

    /** Without a push from the hub the set-up gives up after a minute and returns to the main page. */
    @Test
    public void wifiSetUpWithoutPushTimesOut() {
        Constants.HotSpotIPAddress = "127.0.0.9"; // no access point answers there
        toMainPage();
        drawer("hub_connect");
        phone.tap("next");
        selectHubAccessPoint();
        toStep3(1, null);
        phone.tap("apply");
        phone.waitSeconds(2);
        assertEquals("FragmentConfigHubStep3V2_", phone.screen());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60)); // a minute passes
        assertTrue(phone.waitUntil(() -> phone.screen().equals("FragmentHubDevices_"), 5));
        assertEquals(1, hub.getHubs().size());
    }

    /** The set-up for a device of a hub added by name: the set-up sends the hub and device, DlData ends it. */
    @Test
    public void wifiSetUpOfADummyHubsDeviceEndsOnDlData() throws Exception {
        serveAccessPoint();
        hub.getHubs().get(0).hubid = "home-1"; // no ':' : a hub added by name
        toMainPage();
        phone.tap("img_add");
        phone.tap("next");
        phone.tap("name", 1);
        phone.type("device_name", "Hall thermostat");
        phone.tap("img", 0);
        phone.tap("btn_register_device");
        assertTrue(phone.waitUntil(() -> hub.findDevice("Hall thermostat") != null, 5));
        HubServer.Device device = hub.findDevice("Hall thermostat");
        assertFalse(device.bound);
        selectHubAccessPoint();
        toStep3(2, "home-pass");
        applyAndWaitForSuccess();
        assertTrue(device.bound);
        assertEquals(1, hub.getHubs().size());
    }
}
