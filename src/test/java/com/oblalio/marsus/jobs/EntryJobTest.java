/*
 * Drives the app's entry flows end to end on a Robolectric phone against the local hub server that
 * JobTest starts. The flows covered are entering the server address, logging in, the splash
 * screen's re-login from the disk cache, sign-up with a code, password reset, logout and exit.
 * Each test acts through Phone's tap, type and waitUntil, then checks both the screen names Phone
 * reports and the hub's users, codes, sessions and logs. The private helpers read view text,
 * dialog messages and drawer state, so the tests wait on asynchronous UI changes instead of fixed
 * sleeps.
 */
package com.oblalio.marsus.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.oblalio.marsus.Constants;
import com.oblalio.marsus.R;
import com.oblalio.marsus.models.UserModel;
import com.oblalio.marsus.page_all_devices.FragmentHubDevices;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import hub.HubServer;
import phone.Phone;

/** Start, log in, sign up, reset the password, log out and exit. */
public class EntryJobTest extends JobTest {

    /**
     * Reads the current text of the view Phone finds under this id name; the cast throws if that
     * view is not a TextView.
     */
    private String text(String id) {
        return ((TextView) phone.view(id)).getText().toString();
    }

    /**
     * Finds the message through the platform id android.R.id.message; with no dialog open this
     * throws, so callers first wait for phone.dialog() to be non-null.
     */
    private String dialogMessage() {
        return ((TextView) phone.dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Joins every collected text into one string so a line can be matched as a substring, which
     * also lets a prefix match whatever follows it.
     */
    private boolean shows(String line) {
        return String.join("\n", phone.texts()).contains(line);
    }

    /**
     * Index 0 is the seeded demo account; users created by sign-up come after it, as sara at index
     * 1.
     */
    private HubServer.User demo() {
        return hub.getUsers().get(0);
    }

    /**
     * Matches by prefix because screen names carry a suffix, as in FragmentLoginV2_; the screen
     * prefix doubles as the failure message.
     */
    private void waitFor(String screen, double seconds) {
        assertTrue(screen, phone.waitUntil(() -> phone.screen().startsWith(screen), seconds));
    }

    /** The app is closed and started again: a new process has only the defaults and the disk cache. */
    private void restartApp() {
        // The activity goes through pause, stop and destroy as a closing app would, before any
        // static setting is touched.
        phone.controller().pause().stop().destroy();
        // Static fields outlive the activity under Robolectric, so the URL and port are put back
        // to fixed defaults; the asserts after a restart then show the address came from the disk
        // cache, not from memory.
        Constants.BaseUrl = "http://192.168.1.20";
        Constants.Port = "8080";
        // Replacing the field makes every helper act on the freshly launched activity.
        phone = new Phone().start();
    }

    /** On the main page, once its devices are in (the drawer is locked while it loads). */
    private void openDrawer() {
        // The cast throws unless the top fragment is FragmentHubDevices; isReady turning true is
        // what unlocks the drawer.
        assertTrue(phone.waitUntil(() -> ((FragmentHubDevices) phone.topFragment()).isReady(), 10));
        phone.tap("img_drawer");
        DrawerLayout drawer = (DrawerLayout) phone.activity().findViewById(R.id.drawer_layout);
        // Drawer items can only be tapped once the slide-in has finished.
        assertTrue(phone.waitUntil(() -> drawer.isDrawerOpen(Gravity.LEFT), 3));
    }

    /** The drawer's shade is gone and the old page has left the container (both take taps meanwhile). */
    private boolean settled() {
        DrawerLayout drawer = (DrawerLayout) phone.activity().findViewById(R.id.drawer_layout);
        // The scrim opacity is private in DrawerLayout and is read by reflection; zero means the
        // shade has faded, and one child in the container means the old page was removed.
        return (float) ReflectionHelpers.getField(drawer, "mScrimOpacity") == 0f
                && ((ViewGroup) phone.activity().findViewById(R.id.container)).getChildCount() == 1;
    }

    private void openDrawerAndTap(String item) {
        openDrawer();
        phone.tap(item);
        // Both items tapped through this helper, logout and exit, answer with a confirmation
        // dialog, so it returns only once one shows.
        assertTrue(phone.waitUntil(() -> phone.dialog() != null, 3));
    }

    @Test
    public void startTakesServerAddressAndSplashLogsInCachedUser() {
        enterServer();
        assertEquals("http://127.0.0.1", Constants.BaseUrl);
        assertEquals(String.valueOf(hub.getHttpPort()), Constants.Port);
        login("demo", "demo1234");
        // The first login's key is kept to prove that the splash later obtains a different one.
        String firstKey = UserModel.getUserInstance().getAuthkey();

        // After the restart the address fields are refilled from the cache, and next leads through
        // the splash, which logs in with the cached credentials.
        restartApp();
        assertEquals("http://127.0.0.1", text("ip_txt"));
        assertEquals(String.valueOf(hub.getHttpPort()), text("port_txt"));
        phone.tap("next_btn");
        assertEquals("FragmentSP_", phone.screen());
        waitFor("FragmentShowCase", 15);
        String key = UserModel.getUserInstance().getAuthkey();
        assertNotEquals(firstKey, key);
        assertTrue(demo().authkeys.contains(key));
        assertEquals(String.valueOf(hub.getWsPort()), Constants.WebsocketPort);
    }

    @Test
    public void splashWithWrongCachedPasswordShowsMessageAndLogin() {
        enterServer();
        login("demo", "demo1234");
        restartApp();
        // The hub keeps passwords as SHA-1 hex strings, so setting this field makes the cached
        // password fail at the splash login.
        demo().pass = EncryptUtils.encryptSHA1ToString("changed99"); // changed from another phone
        phone.tap("next_btn");
        assertTrue(phone.waitUntil(() -> phone.dialog() != null, 10));
        assertEquals("نام کاربری یا رمز عبور اشتباه است", dialogMessage());
        phone.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor("FragmentLoginV2", 5);
        // A login with the new password still succeeds after the refused splash login.
        login("demo", "changed99");
    }

    @Test
    public void logInShowsShowcaseThenMainPageWithProfileAndWeather() {
        enterServer();
        login("demo", "demo1234");
        assertEquals("FragmentShowCase_", phone.screen());
        assertEquals(String.valueOf(hub.getWsPort()), Constants.ServerPort);
        assertEquals(String.valueOf(hub.getWsPort()), Constants.WebsocketPort);
        assertEquals(1, demo().authkeys.size()); // one login: city_list went with its key
        assertTrue(demo().authkeys.contains(UserModel.getUserInstance().getAuthkey()));
        phone.tap("checkbox");
        phone.tap("start");
        waitFor("FragmentHubDevices", 10);
        assertEquals("OK", CacheDiskUtils.getInstance().getString("KeyShowCase"));
        // The weather comes from the hub's HTTP port, because JobTest points
        // Constants.OpenWeatgerMap there.
        assertEquals("تهران", text("weather_city_name"));
        assertEquals("25 ℃", text("temp"));
        openDrawer();
        assertEquals("demo", text("username"));
        assertEquals("demo@example.com", text("email"));
        assertEquals("تهران", text("drawer_city_name"));
    }

    @Test
    public void loginSignUpAndResetRefuseBadInputWithTheirMessages() {
        enterServer();
        phone.tap("login");
        // An empty username marks the field with a single asterisk as its error.
        assertEquals("*", ((EditText) phone.view("username")).getError().toString());
        phone.type("username", "demo");
        phone.type("password", "wrong");
        phone.tap("login");
        // A wrong password is reported by a toast, and the login screen stays.
        assertTrue(phone.waitUntil(() -> "Wrong password".equals(phone.lastToast()), 5));
        assertEquals("FragmentLoginV2_", phone.screen());

        // An unknown username makes the reset request end in a generic error dialog; the same
        // screen is then reused for demo.
        phone.tap("forget_pass");
        phone.type("username", "nobody");
        phone.tap("apply");
        assertTrue(phone.waitUntil(() -> phone.dialog() != null, 5));
        assertEquals("خطایی رخ داده", dialogMessage());
        phone.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        phone.type("username", "demo");
        phone.tap("apply");
        assertTrue(phone.waitUntil(() -> phone.dialog() != null, 5));
        phone.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The code is read back from the hub, while the two new passwords differ by one character,
        // so only the mismatch toast appears.
        phone.type("code", hub.getLastCode());
        phone.type("new_pass", "fresh111");
        phone.type("pass1", "fresh112");
        phone.tap("apply");
        assertTrue(phone.waitUntil(() -> "تکرار رمز صحیح نمیباشد".equals(phone.lastToast()), 2));
        assertEquals("6EA7CCDCF642953A24672D10B0D32CEF576E0329", demo().pass);
        phone.back();
        waitFor("FragmentLoginV2", 3);

        phone.tap("sign_up");
        phone.type("username", "demo");
        phone.type("password", "demo5678");
        phone.tap("register");
        // Register checks the mobile field as well: left empty, it gets the asterisk error.
        assertEquals("*", ((EditText) phone.view("mobile")).getError().toString());
        phone.type("mobile", "9120000000");
        phone.tap("register");
        assertTrue(phone.waitUntil(() -> phone.dialog() != null, 5));
        // demo already exists, so the hub refuses the sign-up and its message is shown in a
        // dialog.
        assertEquals("This username is taken", dialogMessage());
    }

    @Test
    public void signUpWithCodeCreatesAndLogsInUserAndResendsAfterCountdown() {
        enterServer();
        phone.tap("sign_up");
        phone.type("username", "sara");
        phone.type("password", "sara5678");
        phone.choose("ccp", 3); // Turkey +90
        phone.type("mobile", "5321234567");
        phone.tap("register");
        waitFor("FragmentEnterCode", 10);
        String firstCode = hub.getCodes().get("sara");
        assertFalse(shows("retry:"));

        // Using 121 seconds instead of 120 makes the countdown surely over before retry is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(121, TimeUnit.SECONDS); // the two minutes pass
        phone.tap("retry");
        assertTrue(phone.waitUntil(() -> shows("msg: " + phone.activity().getString(R.string.wait_for_code_message)), 5));
        String code = hub.getCodes().get("sara");
        // Resending makes the hub hold a different code for sara, and only this newer one is
        // typed.
        assertNotEquals(firstCode, code);
        phone.type("code", code);
        phone.tap("send");
        assertTrue(phone.waitUntil(() -> phone.dialog() != null, 5));
        assertEquals(phone.activity().getString(R.string.user_created), dialogMessage());
        phone.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor("FragmentShowCase", 15);

        HubServer.User sara = hub.getUsers().get(1);
        assertEquals("sara", sara.username);
        assertTrue(sara.verified);
        // The picked country code is prefixed to the typed number: +90 and 5321234567 give
        // +905321234567.
        assertEquals("+905321234567", sara.phone);
        // The comparison ignores case, since the hex letters of the stored hash and the helper's
        // output may differ in case.
        assertTrue(sara.pass.equalsIgnoreCase(EncryptUtils.encryptSHA1ToString("sara5678")));
        assertTrue(sara.authkeys.contains(UserModel.getUserInstance().getAuthkey()));
    }

    @Test
    public void resetPasswordByUsernameAndByPhoneThenLogIn() {
        enterServer();
        phone.tap("forget_pass");
        phone.type("username", "demo");
        phone.tap("apply");
        assertTrue(phone.waitUntil(() -> phone.dialog() != null, 5));
        phone.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The codes map is keyed by username, so this is the code sent for demo's reset.
        phone.type("code", hub.getCodes().get("demo"));
        phone.type("new_pass", "fresh111");
        phone.type("pass1", "fresh111");
        assertEquals(phone.activity().getString(R.string.apply), text("apply"));
        phone.tap("apply");
        waitFor("FragmentLoginV2", 5);
        // After a reset the login screen opens with the username already filled in.
        assertEquals("demo", text("username"));
        assertTrue(demo().pass.equalsIgnoreCase(EncryptUtils.encryptSHA1ToString("fresh111")));

        phone.tap("forget_pass");
        phone.tap("phone");
        phone.type("phoneNum", "09121234567"); // +98 picked: +989121234567
        phone.tap("apply");
        assertTrue(phone.waitUntil(() -> phone.dialog() != null, 5));
        phone.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        phone.type("code", hub.getCodes().get("demo"));
        phone.type("new_pass", "other222");
        phone.type("pass1", "other222");
        phone.tap("apply");
        waitFor("FragmentLoginV2", 5);
        assertEquals("demo", text("username"));
        assertTrue(demo().pass.equalsIgnoreCase(EncryptUtils.encryptSHA1ToString("other222")));
        // Logging in with the last password shows the second reset is the one in effect.
        login("demo", "other222");
    }

    @Test
    public void logOutFromDrawer() {
        toMainPage();
        // Waits until the hub lists demo among its sessions, so the app's connection is up before
        // logging out.
        assertTrue(phone.waitUntil(() -> hub.getSessions().contains("demo"), 5));
        String key = UserModel.getUserInstance().getAuthkey();
        openDrawerAndTap("logout");
        assertEquals(phone.activity().getString(R.string.logout_message), dialogMessage());
        phone.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor("FragmentLoginV2", 5);
        // Logout removes the cached user data, so a restart would not log in again on its own.
        assertNull(CacheDiskUtils.getInstance().getString("KeyUserData"));
        // The hub drops the old key asynchronously, hence a wait rather than a direct assert.
        assertTrue(phone.waitUntil(() -> !demo().authkeys.contains(key), 5));
        assertEquals("authLogout", hub.getLogs().get(hub.getLogs().size() - 1).log_type);
        // Waiting for settled lets the following login taps land on the login screen's views.
        assertTrue(phone.waitUntil(this::settled, 3));
        login("demo", "demo1234"); // requests still go out after the logout
    }

    @Test
    public void exitByBackAndFromDrawer() {
        toMainPage();
        assertTrue(phone.waitUntil(() -> hub.getSessions().contains("demo"), 5));
        phone.back();
        // Back on a ready main page asks for confirmation instead of leaving.
        assertEquals(phone.activity().getString(R.string.exit_message), dialogMessage());
        phone.tapDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(phone.activity().isFinishing());
        openDrawerAndTap("exit");
        assertEquals(phone.activity().getString(R.string.exit_message), dialogMessage());
        phone.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(phone.activity().isFinishing());
    }

    @Test
    public void backIgnoredOnSplashAndUnreadyMainPage() {
        phone.type("ip_txt", "http://127.0.0.1");
        // An empty port counts as missing input, just as an empty address would.
        phone.type("port_txt", "");
        phone.tap("next_btn"); // a field left empty: the page stays
        assertEquals("FragmentEnterIp_", phone.screen());
        phone.type("port_txt", String.valueOf(hub.getHttpPort()));
        phone.tap("next_btn");
        // Back is ignored while the splash shows, so the screen is still FragmentSP_.
        phone.back();
        assertEquals("FragmentSP_", phone.screen());
        waitFor("FragmentLoginV2", 6);
        login("demo", "demo1234");
        hub.stop(); // the server stops answering: the main page never gets its hubs
        phone.tap("start");
        waitFor("FragmentHubDevices", 5);
        // With no server answer the main page never becomes ready, which is the state where back
        // must do nothing.
        assertFalse(((FragmentHubDevices) phone.topFragment()).isReady());
        // onBackPressed is called on the activity itself, then the phone idles so any reaction has
        // happened before the asserts.
        phone.activity().onBackPressed();
        phone.idle();
        assertEquals("FragmentHubDevices_", phone.screen());
        assertNull(phone.dialog());
        assertFalse(phone.activity().isFinishing());
    }
}
