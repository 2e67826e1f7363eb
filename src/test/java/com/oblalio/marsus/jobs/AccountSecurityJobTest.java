/*
 * UI journeys for account settings, the alarm timeout screen and the security button, each driven
 * through `phone` and checked against the server-side state that `hub` holds. Every test starts
 * with `toMainPage`, then reaches a screen through `openDrawerAndTap`, which first waits for the
 * devices page to be ready. Outcomes are read in three ways: from dialogs through
 * `dialogText`/`closeDialog`, from toasts drained with `newToasts`, and straight from `hub` users
 * and devices. Tests change the first hub user's password, e-mail and alarm timeout, so later
 * steps in a test see those changes.
 */
package com.oblalio.marsus.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.EncryptUtils;
import com.oblalio.marsus.R;
import com.oblalio.marsus.page_all_devices.FragmentHubDevices;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import hub.HubServer;

/** Account settings, the alarm timeout, security (arm, alarm push, alarm list). */
public class AccountSecurityJobTest extends JobTest {
    /**
     * `dialogText` joins a dialog's title and message with ": ", so a result dialog is compared as
     * DONE or FAILED plus ": " plus its message.
     */
    private static final String DONE = "انجام شد", FAILED = "انجام نشد";
    private static final String NO_ALARM = "آلارمی برای نمایش وجود ندارد!";

    /**
     * The first hub user is the account the tests log in as, so its `pass`, `metadata` and
     * `alarmTimeout` show what the app sent.
     */
    private HubServer.User demo() {
        return hub.getUsers().get(0);
    }

    /**
     * The tests read its `DeviceSecurityAlarm` and `DeviceSecurityStatus` metadata to see arm
     * commands and alarm state.
     */
    private HubServer.Device sensor() {
        return hub.findDevice("Door sensor");
    }

    private String text(String id) {
        return ((TextView) phone.view(id)).getText().toString();
    }

    /**
     * Robolectric's shadow gives the resource id the drawable was built from, so the icon's colour
     * is checked against `R.drawable.security_*` without comparing pixels.
     */
    private int securityIcon() {
        return shadowOf(((ImageView) phone.activity().findViewById(R.id.security)).getDrawable()).getCreatedFromResId();
    }

    private String dialogText() {
        // Fails the test if no dialog shows within the wait.
        assertTrue(phone.waitUntil(() -> phone.dialog() != null, 5));
        // The framework alert title has no public `R.id`, so it is found by name; with no title
        // view only the message text is returned.
        TextView title = phone.dialog().findViewById(phone.activity().getResources().getIdentifier("alertTitle", "id", "android"));
        TextView message = phone.dialog().findViewById(android.R.id.message);
        return (title != null ? title.getText() + ": " : "") + message.getText();
    }

    /** Shows the dialog's text, then closes it with the back key. */
    private String closeDialog() {
        // The text must be read before `back`, because back dismisses the dialog.
        String text = dialogText();
        phone.back();
        return text;
    }

    private void openDrawerAndTap(String item) {
        // Until the devices page reports ready, the drawer may be locked or covered, and a tap on
        // `img_drawer` would be lost.
        assertTrue(phone.waitUntil(() -> phone.topFragment() instanceof FragmentHubDevices
                && ((FragmentHubDevices) phone.topFragment()).isReady(), 10));
        phone.tap("img_drawer");
        DrawerLayout drawer = (DrawerLayout) phone.activity().findViewById(R.id.drawer_layout);
        assertTrue(phone.waitUntil(() -> drawer.isDrawerOpen(Gravity.LEFT), 3));
        phone.tap(item);
        // until it has closed and a frame has cleared its scrim, it takes a tap for itself
        assertTrue(phone.waitUntil(() -> !drawer.isDrawerVisible(Gravity.LEFT), 3));
        phone.waitSeconds(0.3);
    }

    private void waitFor(String screen) {
        // A prefix match is used because screen names carry a suffix; the screen name is the
        // assertion message, so a failure names the page that never came.
        assertTrue(screen, phone.waitUntil(() -> phone.screen().startsWith(screen), 10));
    }

    private void openAccountSettings() {
        openDrawerAndTap("account_settings");
        waitFor("FragmentAccountSettings");
        // Each visit to account settings opens with a warning dialog, which has to be closed
        // before any field can be typed into.
        assertEquals("اخطار: در صورت تغییر رمز عبور ، فرآیند اتصال به خانه مجددا انجام شود", closeDialog());
    }

    /**
     * The three fields are filled and applied; the caller reads the result from a dialog or a
     * toast.
     */
    private void changePassword(String old, String next, String confirm) {
        phone.type("old_pass", old);
        phone.type("new_pass", next);
        phone.type("confirm_new_pass", confirm);
        phone.tap("apply");
    }

    @Test
    public void accountSettingsChangePasswordSetEmailAndResetByCode() {
        toMainPage();
        openAccountSettings();
        changePassword("demo1234", "secret55", "secret55");
        assertEquals(DONE + ": رمز عبور با موفقیت تغییر یافت", closeDialog());
        // The hub stores the SHA-1 hex digest of the password, so a match with EncryptUtils'
        // digest of the plain text shows the change reached the server.
        assertEquals(EncryptUtils.encryptSHA1ToString("secret55"), demo().pass);

        phone.tap("title", 1); // the e-mail tab shows the stored address
        assertEquals("demo@example.com", text("email"));
        phone.type("email", "home@example.org");
        phone.tap("apply3");
        assertEquals(DONE + ": ایمیل با موفقیت تغییر یافت", closeDialog());
        assertEquals("home@example.org", demo().metadata.get("email").getAsString());
        // The drawer header shows the new address at once, without a reload.
        assertEquals("home@example.org", ((TextView) phone.activity().findViewById(R.id.email)).getText().toString());

        // logged out, the new password logs in and the drawer header keeps the e-mail
        phone.tap("img_home");
        openDrawerAndTap("logout");
        // Logout asks for confirmation; the positive button accepts it.
        phone.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor("FragmentLoginV2");
        login("demo", "secret55");
        // A showcase screen may follow login; tapping start skips it.
        if (phone.screen().startsWith("FragmentShowCase")) phone.tap("start");
        waitFor("FragmentHubDevices");
        assertEquals("home@example.org", ((TextView) phone.activity().findViewById(R.id.email)).getText().toString());

        // reset by a code sent to the user
        openAccountSettings();
        // The first tap on `apply2` asks the hub to send a code; once the code field is filled the
        // button reads the apply label (checked below), and the second tap performs the reset.
        phone.tap("apply2");
        assertTrue(closeDialog().startsWith(DONE + ": در خواست کد با موفقیت ارسال شد"));
        // The code is read directly from the hub's map, keyed by user name.
        String code = hub.getCodes().get("demo");
        phone.type("code", code);
        assertEquals("اعمال", text("apply2"));
        phone.type("new_pass2", "reset777");
        phone.tap("apply2");
        assertEquals(DONE + ": بازنشانی رمز عبور با موفقیت انجام شد", closeDialog());
        assertEquals(EncryptUtils.encryptSHA1ToString("reset777"), demo().pass);
        // The hub drops the code once it has been used.
        assertNull(hub.getCodes().get("demo"));
    }

    @Test
    public void accountSettingsRefusals() {
        toMainPage();
        openAccountSettings();
        changePassword("", "x", "x"); // empty fields are marked, nothing is sent
        // `getError` may be null, and `String.valueOf` turns that into "null", so a missing mark
        // fails as a mismatch rather than a NullPointerException.
        assertEquals("*", String.valueOf(((TextView) phone.activity().findViewById(R.id.old_pass)).getError()));
        // Draining older toasts means each later `newToasts` call returns only what the next
        // attempt raised.
        phone.newToasts();
        changePassword("wrong999", "secret55", "secret55");
        assertEquals(Arrays.asList("رمز فعلی صحیح نمی باشد."), phone.newToasts());
        changePassword("demo1234", "secret55", "secret66");
        assertEquals(Arrays.asList("تکرار رمز با رمز جدید برابر نمیباشد"), phone.newToasts());
        changePassword("demo1234", "demo1234", "demo1234");
        assertEquals(Arrays.asList("رمز جدید و رمز قبلی برابر است"), phone.newToasts());
        // After all three refusals the stored digest is still that of the original password.
        assertEquals(EncryptUtils.encryptSHA1ToString("demo1234"), demo().pass);

        phone.type("code", "00000"); // a wrong code changes nothing
        phone.type("new_pass2", "reset777");
        phone.tap("apply2");
        assertEquals(FAILED + ": خطایی رخ داده", closeDialog());
        assertEquals(EncryptUtils.encryptSHA1ToString("demo1234"), demo().pass);

        phone.tap("title", 1); // the same e-mail again is refused
        phone.tap("apply3");
        assertEquals(Arrays.asList("ایمیل جدید با ایمیل قبلی یکسان میباشد."), phone.newToasts());
    }

    /** A user with no e-mail stored finds the e-mail field empty. */
    @Test
    public void accountSettingsEmailTabWithNoEmailStored() {
        // The address is removed before the app loads the user, so the tab has nothing to show.
        demo().metadata.remove("email");
        toMainPage();
        openAccountSettings();
        phone.tap("title", 1);
        assertEquals("", text("email"));
    }

    @Test
    public void alarmTimeoutShownAndApplied() {
        toMainPage();
        openDrawerAndTap("notification_settings");
        waitFor("FragmentAlarmSettings");
        SeekBar seekBar = (SeekBar) phone.view("seekbar");
        assertTrue(phone.waitUntil(() -> text("minutes").equals("5"), 5)); // the stand-in's 300 s
        // The bar's progress counts whole minutes, the same value as the text field.
        assertEquals(5, seekBar.getProgress());
        phone.type("minutes", "12");
        assertEquals(12, seekBar.getProgress());
        phone.tap("seekbar"); // the middle of the bar: 30 of 60
        assertEquals(String.valueOf(seekBar.getProgress()), text("minutes"));
        phone.type("minutes", "12");
        // Old toasts are drained so the DONE check below can only match the reply to this apply.
        phone.newToasts();
        phone.tap("apply");
        // The value is sent in seconds: 12 minutes × 60 = 720.
        assertTrue(phone.waitUntil(() -> demo().alarmTimeout == 720, 5));
        assertTrue(phone.waitUntil(() -> phone.newToasts().contains(DONE), 3));

        // Empty text and zero are both caught in the app and mark the field with "*".
        for (String refused : new String[]{"", "0"}) {
            phone.type("minutes", refused);
            phone.tap("apply");
            assertEquals("*", String.valueOf(((TextView) phone.activity().findViewById(R.id.minutes)).getError()));
        }
        // One second later the hub still holds 720, which shows neither refused value was sent.
        phone.waitSeconds(1);
        assertEquals(720, demo().alarmTimeout);
    }

    @Test
    public void securityArmAlarmNotificationListAndDismiss() {
        toMainPage();
        assertEquals(R.drawable.security_gray, securityIcon());
        phone.newToasts();
        phone.tap("img_notification"); // no alarm yet
        // With no alarm stored, the notification icon shows a toast instead of opening the list.
        assertEquals(Arrays.asList(NO_ALARM), phone.newToasts());

        phone.tap("security"); // arms every sensor (76): green
        assertTrue(phone.waitUntil(() -> securityIcon() == R.drawable.security_green, 5));
        // The sensor's `DeviceSecurityAlarm` holds the arm code the app sent.
        assertEquals(76, sensor().metadata.get("DeviceSecurityAlarm").getAsInt());

        // in the background, a sensor fires at the hub: sound, a notification naming it, a red icon
        assertTrue(phone.waitUntil(() -> hub.getSessions().contains("demo"), 5));
        phone.home();
        // Older notifications are drained so only the alarm's own notification is counted.
        phone.newNotifications();
        // The reply gives the number of sockets the alarm went to; exactly one is expected.
        assertTrue(hub.runCommand("trigger Door sensor").endsWith("sent to 1 socket(s)"));
        List<String> posted = new ArrayList<>();
        // `addAll` returns true only once something was added, so the wait ends at the first
        // batch; that batch must hold exactly one notification.
        assertTrue(phone.waitUntil(() -> posted.addAll(phone.newNotifications()), 3));
        assertEquals(1, posted.size());
        assertTrue(posted.get(0), posted.get(0).endsWith("Device Name : Door sensor"));
        assertTrue(phone.waitUntil(() -> securityIcon() == R.drawable.security_red, 3));
        phone.tapNotification(); // the app comes back as it was
        assertEquals(Lifecycle.State.RESUMED, ((LifecycleOwner) phone.activity()).getLifecycle().getCurrentState());
        assertTrue(phone.screen().startsWith("FragmentHubDevices"));

        phone.tap("img_notification");
        waitFor("FragmentAlarms");
        assertEquals("Door sensor", text("device_name"));
        phone.tap("dismiss"); // cleared at the hub; the list is empty, so back to the main page
        waitFor("FragmentHubDevices");
        // Dismissing resets the sensor's status to 0 at the hub, and the icon falls back from red
        // to green because the system is still armed.
        assertEquals(0, sensor().metadata.get("DeviceSecurityStatus").getAsInt());
        assertTrue(phone.waitUntil(() -> securityIcon() == R.drawable.security_green, 5));

        phone.tap("security"); // armed, so the next tap disarms (77)
        assertTrue(phone.waitUntil(() -> securityIcon() == R.drawable.security_gray, 5));
        assertEquals(77, sensor().metadata.get("DeviceSecurityAlarm").getAsInt());
    }

    @Test
    public void securityWithoutSensorSaysSo() {
        // With every `CT_60` device removed the hub has no security sensor, so the tap only shows
        // a toast and the icon stays gray.
        hub.getHubs().get(0).devices.removeIf(d -> d.type.equals("CT_60"));
        toMainPage();
        phone.newToasts();
        phone.tap("security");
        assertEquals(Arrays.asList("اطلاعاتی از دستگاه امنیتی یافت نشد"), phone.newToasts());
        assertEquals(R.drawable.security_gray, securityIcon());
    }
}
