/*
 * UI journeys for adding an RF device, renaming and removing devices, and the refusals shown for
 * shared hubs or when there is no hub. Each test may first change the hub's state (hub id, owner,
 * device list, shares), then calls `toMainPage` so the app loads that state. The test then steps
 * through the screens with `phone`, comparing the exact screen names, which end in "_". It checks
 * the outcome at the hub through `findDevice`, the device list and the last log entry.
 * `drawerItem` waits until loading is over before it opens the drawer's device-management items,
 * and `count` counts the shown texts that begin with a given prefix.
 */
package com.oblalio.marsus.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.JsonParser;
import com.oblalio.marsus.R;
import com.oblalio.marsus.models.RF_Types;

import org.junit.Test;

import java.util.List;

import hub.HubServer;

/** Add an RF device (binding or hub set-up), rename and remove devices. */
public class AddDeviceJobTest extends JobTest {

    /** The app's singletons outlive a test in this JVM, where a phone would start the app afresh. */
    /** Adding a device on the real hub: +, guide, a type with sub-devices, name and icon, binding, finish. */
    @Test
    public void addDeviceToRealHubAndBindIt() {
        toMainPage();
        phone.tap("img_add");
        assertEquals("FragmentDeviceGuide_", phone.screen());
        phone.tap("next");
        assertEquals("FragmentRFDevices_", phone.screen());
        assertEquals(5, count("name: ")); // rf_devices.json
        // The row at index 1 has sub-devices, so it opens the sub-device choice rather than the
        // name screen.
        phone.tap("name", 1); // water cooler: timer or thermostat
        assertEquals("FragmentRF_SubDevices_", phone.screen());
        assertEquals("کولر آبی ترموستاتی", text("btn2"));
        phone.tap("btn2");
        assertEquals("FragmentSetDeviceNameV2_", phone.screen());

        // Registering with an empty name marks the name field with "*" and sends nothing.
        phone.tap("btn_register_device");
        assertEquals("*", String.valueOf(((TextView) phone.view("device_name")).getError()));
        phone.type("device_name", "Porch cooler");
        phone.tap("btn_register_device");
        // A name with no icon is refused with a toast, and the next line checks that the hub has
        // no device by that name.
        assertTrue(phone.waitUntil(() -> "آیکونی انتخاب نشده".equals(phone.lastToast()), 3));
        assertNull(hub.findDevice("Porch cooler"));
        phone.tap("img", 2);
        phone.tap("btn_register_device");
        // A complete registration adds the device at the hub unbound, then opens the first binding
        // step.
        assertTrue(phone.waitUntil(() -> phone.screen().equals("FragmentBindingDevice1_"), 5));
        HubServer.Device added = hub.findDevice("Porch cooler");
        // The thermostatic button picked above is stored at the hub as type `TEC_343`.
        assertEquals("TEC_343", added.type);
        assertFalse(added.bound);

        phone.tap("next");
        assertEquals("FragmentBindingDevice2_", phone.screen());
        // Connect sends the bind command; the device becomes bound at the hub, and the hub logs an
        // entry for its address that names the type and dev_id.
        phone.tap("connect");
        assertTrue(phone.waitUntil(() -> phone.dialog() != null, 5));
        assertTrue(phone.texts().contains("message: فرمان اتصال به دستگاه ارسال شد"));
        assertTrue(added.bound);
        HubServer.LogEntry last = lastLog();
        assertEquals(added.address, last.address);
        assertTrue(last.message, last.message.contains("(TEC_343, dev_id 43)"));
        phone.back();
        // The connect button is hidden after a successful bind, so the command cannot be sent
        // twice.
        assertEquals(View.INVISIBLE, phone.activity().findViewById(R.id.connect).getVisibility());
        phone.tap("next");
        assertEquals("FragmentBindingDevice3_", phone.screen());
        phone.tap("back");
        // The wait ends only once the refreshed list shows the new device.
        assertTrue(phone.waitUntil(() -> phone.screen().equals("FragmentHubDevices_")
                && phone.texts().contains("name: Porch cooler"), 5));
    }

    /** Adding a device on a dummy hub (an id without ':'): the combo list, then the hub set-up starts. */
    @Test
    public void addDeviceToDummyHubStartsHubSetUp() {
        // The id is changed before the app loads, so the app sees a dummy hub from its first
        // screen.
        hub.getHubs().get(0).hubid = "home-1";
        toMainPage();
        phone.tap("img_add");
        phone.tap("next");
        assertEquals(2, count("name: ")); // rf_devices_combo.json
        assertTrue(phone.texts().contains("name: ترموستات هوشمند"));
        phone.tap("name", 1);
        phone.type("device_name", "Hall thermostat");
        phone.tap("img", 0);
        phone.tap("btn_register_device");
        assertTrue(phone.waitUntil(() -> phone.screen().equals("FragmentConfigHubStep1_"), 5));
        // After registering, the app leaves for the hub set-up instead of binding; the device is
        // still added with type `TEC_373`.
        assertEquals("TEC_373", hub.findDevice("Hall thermostat").type);
    }

    /** Rename (the same name refused), remove with confirm down to the last device. */
    @Test
    public void renameAndRemoveDevices() {
        List<HubServer.Device> devices = hub.getHubs().get(0).devices;
        devices.subList(2, devices.size()).clear(); // Timer cooler 1001, Thermo cooler 1002
        toMainPage();
        drawerItem("rename_devices");
        assertTrue(phone.waitUntil(() -> phone.texts().contains("device_name: Thermo cooler"), 5));
        // Index 1 is the second of the two remaining devices.
        phone.tap("rb", 1);
        assertTrue(phone.waitUntil(() -> phone.screen().equals("FragmentSetDeviceNameV2_"), 3));
        // In rename mode the name screen prefills the current name, and its button carries the
        // rename label.
        assertEquals("تغییر نام", text("btn_register_device"));
        assertEquals("Thermo cooler", text("device_name"));
        phone.tap("btn_register_device");
        assertTrue(phone.waitUntil(() -> "نام جدید و نام قبلی برابر است".equals(phone.lastToast()), 3));
        // The loading shade is gone, which shows the refused rename sent no request.
        assertEquals(View.GONE, phone.activity().findViewById(R.id.dark_back).getVisibility());
        phone.type("device_name", "Bedroom cooler");
        phone.tap("img", 3);
        phone.tap("btn_register_device");
        assertTrue(phone.waitUntil(() -> phone.texts().contains("message: تغییر نام با موفقیت انجام شد"), 5));
        // The device is found by its address, because its name has changed.
        HubServer.Device renamed = hub.findDevice("1002");
        assertEquals("Bedroom cooler", renamed.name);
        // The hub stores the chosen icon as the resource entry name of entry 3 in
        // `RF_Types.getAllIcons()`.
        assertEquals(phone.activity().getResources().getResourceEntryName((Integer) RF_Types.getAllIcons().get(3)),
                renamed.location_name);
        phone.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(phone.waitUntil(() -> phone.screen().equals("FragmentHubDevices_")
                && phone.texts().contains("name: Bedroom cooler"), 5));

        drawerItem("remove_devices");
        assertEquals("FragmentRemoveDevice_", phone.screen());
        assertEquals(2, count("remove: "));
        phone.tap("remove", 0);
        phone.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Each removal is confirmed in a dialog and shrinks the list by one; removing the last
        // device returns to the home page.
        assertTrue(phone.waitUntil(() -> count("remove: ") == 1, 5));
        assertNull(hub.findDevice("1001"));
        assertTrue(phone.texts().contains("device_name: Bedroom cooler"));
        phone.tap("remove", 0);
        phone.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(phone.waitUntil(() -> phone.screen().equals("FragmentHubDevices_"), 5));
        assertTrue(hub.getHubs().get(0).devices.isEmpty());
        assertFalse(phone.texts().contains("name: Bedroom cooler"));

        // With the list empty, both drawer items only show a toast and stay on the home page.
        drawerItem("rename_devices");
        assertTrue(phone.waitUntil(() -> "دستگاهی برای تغییر نام وجود ندارد".equals(phone.lastToast()), 3));
        drawerItem("remove_devices");
        assertTrue(phone.waitUntil(() -> "دستگاهی برای حذف وجود ندارد".equals(phone.lastToast()), 3));
        assertEquals("FragmentHubDevices_", phone.screen());
    }

    /** A hub shared with the user: + and the drawer's rename and remove each say they can't. */
    @Test
    public void sharedHubRefusesAddRenameRemove() {
        HubServer.User demo = hub.getUsers().get(0);
        // The extra auth key lets the raw command below act as this user.
        demo.authkeys.add("setup");
        // Device 1001 is shared with control to the mobile number that is set on the user below.
        hub.handle(JsonParser.parseString("{\"command\":\"SetModuleParamVal\",\"param\":\"addShareDevice\","
                + "\"authkey\":\"setup\",\"val\":{\"hubid\":\"AA:BB:CC:DD:EE:01\",\"address\":\"1001\","
                + "\"mobile\":\"+989350000000\",\"control\":true}}").getAsJsonObject());
        // With another owner and a matching phone number, the user sees the hub only as a shared
        // hub.
        hub.getHubs().get(0).owner = "other";
        demo.phone = "+989350000000";
        toMainPage();
        phone.tap("img_add");
        assertTrue(phone.waitUntil(() -> "هاب اشتراکی میباشد.امکان اضافه کردن دستگاه برای شما وجود ندارد".equals(phone.lastToast()), 3));
        drawerItem("rename_devices");
        assertTrue(phone.waitUntil(() -> "شما امکان  تغییر نام دستگاه های اشتراکی را ندارید".equals(phone.lastToast()), 3));
        drawerItem("remove_devices");
        assertTrue(phone.waitUntil(() -> "شما امکان  حذف هاب اشتراکی را ندارید".equals(phone.lastToast()), 3));
        assertEquals("FragmentHubDevices_", phone.screen());
        // The device count at the hub is unchanged after all three refusals.
        assertEquals(11, hub.getHubs().get(0).devices.size());
    }

    /** No hub at all: + offers to add one; rename and remove ask for an active hub. */
    @Test
    public void noHubOffersOneAndRefusesRenameRemove() {
        // With the hub given to another owner and nothing shared, the user has no hub at all.
        hub.getHubs().get(0).owner = "other";
        toMainPage();
        phone.tap("img_add");
        assertTrue(phone.waitUntil(() -> phone.dialog() != null, 3));
        // The dialog that offers to add a hub shows a save button.
        assertTrue(phone.texts().contains("save: ثبت"));
        phone.back();
        drawerItem("rename_devices");
        assertTrue(phone.waitUntil(() -> "لطفا یک هاب را فعال کنید".equals(phone.lastToast()), 3));
        // The same toast text is already the last toast, so older toasts are drained and the check
        // uses `newToasts` to show it was raised again.
        phone.newToasts();
        drawerItem("remove_devices");
        assertTrue(phone.waitUntil(() -> phone.newToasts().contains("لطفا یک هاب را فعال کنید"), 3));
        assertEquals("FragmentHubDevices_", phone.screen());
    }

    /** Waits out the loading (drawer locked, shade), opens the drawer, taps a "devices management" item. */
    private void drawerItem(String id) {
        DrawerLayout drawer = phone.activity().findViewById(R.id.drawer_layout);
        // While loading, the drawer is locked and the `dark_back` shade is shown; tapping then
        // would not open the drawer.
        assertTrue(phone.waitUntil(() -> drawer.getDrawerLockMode(Gravity.LEFT) == DrawerLayout.LOCK_MODE_UNLOCKED
                && phone.activity().findViewById(R.id.dark_back).getVisibility() == View.GONE, 5));
        phone.tap("img_drawer");
        assertTrue(phone.waitUntil(() -> drawer.isDrawerOpen(Gravity.LEFT), 3));
        // The device-management header is tapped only when its sub-menu is hidden, so the item can
        // be found either way.
        if (phone.activity().findViewById(R.id.device_management_menu).getVisibility() != View.VISIBLE)
            phone.tap("devices_management");
        phone.tap(id);
        assertTrue(phone.waitUntil(() -> !drawer.isDrawerVisible(Gravity.LEFT), 3));
        phone.waitSeconds(0.2); // the next frame takes the drawer's shade away
    }

    private String text(String id) {
        return ((TextView) phone.view(id)).getText().toString();
    }

    /**
     * Texts are shown as "id: text", so a prefix such as "name: " counts the rows of one view id.
     */
    private int count(String prefix) {
        int n = 0;
        for (String t : phone.texts()) if (t.startsWith(prefix)) n++;
        return n;
    }

    /**
     * The hub appends log entries, so the last one belongs to the latest command.
     */
    private HubServer.LogEntry lastLog() {
        List<HubServer.LogEntry> logs = hub.getLogs();
        return logs.get(logs.size() - 1);
    }
}
