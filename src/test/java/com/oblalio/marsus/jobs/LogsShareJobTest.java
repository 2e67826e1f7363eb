package com.oblalio.marsus.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblalio.marsus.R;
import com.oblalio.marsus.utils.Utils;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;

import java.util.Collections;

import hub.HubServer;

/** Device and hub logs; sharing a device and its shared users. */
public class LogsShareJobTest extends JobTest {

    private static final String HUB = "AA:BB:CC:DD:EE:01";

    /** The app's singletons outlive a test in this JVM, where a phone would start the app afresh. */
    /** A light switched on from its controller is listed by the controller's log icon. */
    @Test
    public void controllerLogListsTheCommandJustSent() {
        toMainPage();
        phone.tap("img", tile("Switch 1"));
        await("FragmentSwitchController_");
        phone.tap("switch_button");
        assertTrue(phone.waitUntil(() -> !hub.getLogs().isEmpty(), 5));
        HubServer.LogEntry sent = hub.getLogs().get(0);
        assertEquals("1005", sent.address);
        assertEquals("deviceStatus", sent.log_type);

        settled();
        phone.tap("log_icon");
        await("FragmentDeviceLog_");
        assertEquals("Switch 1", text("deviceName_txt", 0));
        showLog(1, 2); // 1 Day, Control
        assertTrue(phone.waitUntil(() -> phone.texts().contains("user_txt: demo"), 5));
        assertEquals(sent.message, text("action_txt", 0));
        assertEquals(Utils.longToString(sent.time / 1000), text("time_txt", 0));
    }

    /** The hub list's log button lists the hub's entries of the chosen kind. */
    @Test
    public void hubListLogListsTheHubsEntries() {
        toMainPage();
        // another session of demo signs out: a "connection" entry of each hub demo owns
        String key = call("{\"command\":\"authLogin\",\"username\":\"demo\",\"pass\":\"" + hub.getUsers().get(0).pass + "\"}")
                .get("authkey").getAsString();
        call("{\"command\":\"authLogout\",\"authkey\":\"" + key + "\"}");
        HubServer.LogEntry out = hub.getLogs().get(0);

        drawer("hub_management", "hub_list");
        settled();
        phone.tap("log", 0);
        await("FragmentDeviceLog_");
        assertEquals("Home", text("deviceName_txt", 0));
        phone.choose("time_log", 1); // 1 Day
        phone.tap("action");
        for (int row = 2; row <= 5; row++) phone.tap("checkbox", row - 1); // each kind: All actions follows
        assertTrue(((CheckBox) phone.view("checkbox", 0)).isChecked());
        phone.back();
        phone.tap("log_btn");
        assertTrue(phone.waitUntil(() -> phone.texts().contains("action_txt: demo logged out"), 5));
        assertEquals("demo", text("user_txt", 0));
        assertEquals(Utils.longToString(out.time / 1000), text("time_txt", 0));
    }

    /**
     * The log from the drawer: no period or no kind is refused; an entry older than the period is
     * not found, a longer period finds it.
     */
    @Test
    public void drawerLogRefusesMissingChoicesAndKeepsToThePeriod() {
        toMainPage();
        String key = hub.getUsers().get(0).authkeys.iterator().next();
        call("{\"command\":\"SetModuleParamVal\",\"param\":\"deviceStatus\",\"authkey\":\"" + key + "\",\"val\":"
                + "{\"hubid\":\"" + HUB + "\",\"methodName\":\"f_send_code\",\"args\":{\"address\":\"1004\",\"code\":1}}}");
        HubServer.LogEntry on = hub.getLogs().get(0);
        on.time -= 2 * 86400000L; // two days ago

        drawer("devices_management", "device_log");
        assertEquals("ChooseDevice_", phone.screen());
        phone.tap("rb", tile("Heater"));
        await("FragmentDeviceLog_");
        assertEquals("Heater", text("deviceName_txt", 0));
        phone.newToasts();
        phone.tap("log_btn");
        assertEquals(Collections.singletonList("لطفا بازه زمانی را انتخاب کنید"), phone.newToasts());
        phone.choose("time_log", 1); // 1 Day
        phone.tap("log_btn");
        assertEquals(Collections.singletonList("لطفا فیلتر را انتخاب کنید"), phone.newToasts());
        showLog(1, 2); // 1 Day, Control
        assertTrue(phone.waitUntil(() -> phone.newToasts().contains("موردی برای نمایش وجود ندارد"), 5));
        phone.choose("time_log", 2); // 3 Day
        phone.tap("log_btn");
        assertTrue(phone.waitUntil(() -> phone.texts().contains("action_txt: " + on.message), 5));
        assertEquals(Utils.longToString(on.time / 1000), text("time_txt", 0));
    }

    /**
     * Share a device with a typed number (with the control right) and with a contact's,
     * then see its shared users and remove them one by one.
     */
    @Test
    public void shareDeviceThenListAndRemoveItsSharedUsers() {
        toMainPage();
        openSharing();
        phone.tap("share", 3); // Heater
        phone.tap("control", 3);
        phone.type("edit_txt_enter_phoneNum", "09121112233");
        phone.tap("btn_devices_share");
        assertTrue(phone.waitUntil(() -> phone.texts().contains("msg: با موفقیت انجام شد"), 5));
        assertEquals(1, hub.getShares().size());
        assertShare(hub.getShares().get(0), "1004", "+989121112233", true);
        phone.tap("btn");
        settled();

        phone.tap("contact"); // the phone's contact picker answers with Sara, 0912 345 6789
        assertEquals("09123456789", text("edit_txt_enter_phoneNum", 0));
        phone.tap("share", 3);
        phone.tap("btn_devices_share");
        assertTrue(phone.waitUntil(() -> phone.texts().contains("msg: با موفقیت انجام شد"), 5));
        assertEquals(2, hub.getShares().size());
        assertShare(hub.getShares().get(1), "1004", "+989123456789", false);
        phone.tap("btn");
        settled();

        phone.tap("image_device", 3);
        assertEquals("phone : +989121112233", text("phone_edit_shared_users_txt", 0));
        assertEquals("phone : +989123456789", text("phone_edit_shared_users_txt", 1));
        phone.tap("remove_phone_shared", 0);
        assertEquals("اخطار", text("alertTitle", 0));
        phone.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(phone.waitUntil(() -> hub.getShares().size() == 1, 5));
        assertTrue(phone.waitUntil(() -> !phone.texts().contains("phone_edit_shared_users_txt: phone : +989121112233"), 5));
        settled();
        assertEquals("phone : +989123456789", text("phone_edit_shared_users_txt", 0));
        phone.tap("remove_phone_shared", 0);
        phone.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(phone.waitUntil(() -> hub.getShares().isEmpty() && phone.dialog() == null, 5));
        assertEquals("Fragment_Share_", phone.screen());
    }

    /** Sharing with no device chosen, or with no number, is refused and sends nothing. */
    @Test
    public void shareRefusesNoDeviceOrNoNumber() {
        toMainPage();
        openSharing();
        phone.newToasts();
        phone.type("edit_txt_enter_phoneNum", "09121112233");
        phone.tap("btn_devices_share");
        assertEquals(Collections.singletonList("دستگاهیی انتخاب نشده"), phone.newToasts());
        phone.tap("share", 1);
        phone.type("edit_txt_enter_phoneNum", "");
        phone.tap("btn_devices_share");
        assertEquals(Collections.singletonList("شماره ای وارد نشده"), phone.newToasts());
        phone.waitSeconds(1);
        assertTrue(hub.getShares().isEmpty());
    }

    /** A user who owns no hub (only a device shared with it) is refused the sharing page. */
    @Test
    public void sharingRefusedWhenTheUserOwnsNoHub() {
        String key = call("{\"command\":\"authLogin\",\"username\":\"demo\",\"pass\":\"" + hub.getUsers().get(0).pass + "\"}")
                .get("authkey").getAsString();
        String pass = "A94A8FE5CCB19BA61C4C0873D391E987982FBBD3"; // SHA-1 of "test"
        call("{\"command\":\"authRegister\",\"username\":\"sara\",\"pass\":\"" + pass + "\",\"phone\":\"+989123456789\"}");
        call("{\"command\":\"authRegisterVerify\",\"username\":\"sara\",\"tmpKey\":\"" + hub.getLastCode() + "\"}");
        call("{\"command\":\"SetModuleParamVal\",\"param\":\"addShareDevice\",\"authkey\":\"" + key + "\",\"val\":"
                + "{\"hubid\":\"" + HUB + "\",\"address\":\"1004\",\"mobile\":\"+989123456789\"}}");

        enterServer();
        login("sara", "test");
        if (phone.screen().startsWith("FragmentShowCase")) phone.tap("start");
        assertTrue(phone.waitUntil(() -> phone.screen().startsWith("FragmentHubDevices"), 10));
        phone.waitSeconds(1);
        phone.newToasts();
        drawer("devices_management", "sharing");
        assertEquals(Collections.singletonList("خانه ای به نام شما وجود ندارد !"), phone.newToasts());
        assertFalse(phone.screen().startsWith("Fragment_Share"));
    }

    // ---------------------------------------------------------------- helpers

    /** Opens the drawer, taps its items in turn (a sub-menu, then its entry), waits for it to close. */
    private void drawer(String... items) {
        DrawerLayout drawer = phone.activity().findViewById(R.id.drawer_layout);
        settled();
        phone.tap("img_drawer");
        assertTrue(phone.waitUntil(() -> drawer.isDrawerOpen(Gravity.LEFT), 3));
        for (String item : items) phone.tap(item);
        assertTrue(phone.waitUntil(() -> !drawer.isDrawerVisible(Gravity.LEFT), 3));
        phone.waitSeconds(0.3); // the next frames take the drawer's shade away and slide the page in
        settled();
    }

    /** Waits until no request's dark cover lies over the page. */
    private void settled() {
        assertTrue(phone.waitUntil(() -> phone.activity().findViewById(R.id.dark_back).getVisibility() == View.GONE, 5));
    }

    /** The drawer's sharing page with the hub "Home" chosen and its devices listed. */
    private void openSharing() {
        drawer("devices_management", "sharing");
        assertEquals("Fragment_Share_", phone.screen());
        phone.choose("spinnerHub", 1);
        assertTrue(phone.waitUntil(() -> phone.dialog() != null, 5)); // the hint, shown once
        phone.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        settled();
        assertEquals("Heater", text("device_name", 3));
    }

    /** Picks a period and ticks one kind of action (its row in the filter's drop-down), then asks. */
    private void showLog(int period, int kind) {
        phone.choose("time_log", period);
        phone.tap("action");
        phone.tap("checkbox", kind - 1); // the prompt row has no box
        phone.back(); // closes the drop-down
        phone.tap("log_btn");
    }

    /** Index of the device tile (or list row) showing this name. */
    private int tile(String name) {
        String id = phone.screen().startsWith("ChooseDevice") ? "device_name" : "name";
        int i = 0;
        while (!name.equals(text(id, i))) i++;
        return i;
    }

    private void await(String screen) {
        assertTrue(phone.waitUntil(() -> phone.screen().equals(screen), 5));
    }

    private String text(String id, int index) {
        return ((TextView) phone.view(id, index)).getText().toString();
    }

    private JsonObject call(String json) {
        return hub.handle(JsonParser.parseString(json).getAsJsonObject());
    }

    private static void assertShare(HubServer.Share s, String address, String mobile, boolean control) {
        assertEquals(HUB, s.hubid);
        assertEquals(address, s.address);
        assertEquals(mobile, s.mobile);
        assertEquals(control, s.control);
    }
}
