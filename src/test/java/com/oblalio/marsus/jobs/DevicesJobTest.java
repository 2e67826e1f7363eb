/*
 * UI journeys for the active hub's home page and for each device type's controller screen, checked
 * against the device metadata that `hub` holds. `open` finds a tile by name and waits for its
 * controller to settle. A control is then used (a tap, or a wheel turn through `turn`), and `sent`
 * waits until the matching metadata key at the hub holds the expected code. `toHub` sends raw JSON
 * commands straight to the hub, the way another phone would, to set up users, hubs and shares
 * outside the app. Static models such as `AllDeviceModel` and `UserHubs` are read directly to
 * check selection and the active hub.
 */
package com.oblalio.marsus.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblalio.marsus.R;
import com.oblalio.marsus.models.AllDeviceModel;
import com.oblalio.marsus.models.DeviceModel;
import com.oblalio.marsus.models.UserHubs;
import com.suke.widget.SwitchButton;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home page of the active hub's devices, and each device's controller. */
public class DevicesJobTest extends JobTest {
    private static final String PASS = "6EA7CCDCF642953A24672D10B0D32CEF576E0329"; // demo1234 as the app sends it

    /** A new process starts with empty models; Robolectric keeps static fields from test to test. */
    private String text(String id) {
        return ((TextView) phone.view(id)).getText().toString();
    }

    private String string(int id) {
        return phone.activity().getString(id);
    }

    /** Back on the home page asks whether to leave the app (the page is ready). */
    private void backAsksToExit() {
        phone.back();
        // Back on the home page opens an exit dialog, whose message must equal the `exit_message`
        // string.
        assertEquals(string(R.string.exit_message), ((TextView) phone.dialog().findViewById(android.R.id.message)).getText().toString());
    }

    private String shown() {
        // All shown texts are joined into one string, so a single `contains` check can search them
        // all.
        return String.join("\n", phone.texts());
    }

    private int meta(String device, String key) {
        return hub.findDevice(device).metadata.get(key).getAsInt();
    }

    private boolean on(String id, int i) {
        return ((SwitchButton) phone.view(id, i)).isChecked();
    }

    private int wheelAt(String id) {
        return ((DiscreteScrollView) phone.view(id)).getCurrentItem();
    }

    /**
     * Gson's `parseString` reads leniently, so the commands can be written with single quotes.
     */
    private JsonObject toHub(String json) {
        return hub.handle(JsonParser.parseString(json).getAsJsonObject());
    }

    /** The drawer's hub list; its sub-menu may be open already. */
    private void toHubList() {
        phone.tap("img_drawer");
        phone.waitSeconds(0.5);
        // `phone.view` throws `IllegalArgumentException` when no such view is shown; in that case
        // the hub sub-menu is opened first.
        try {
            phone.view("hub_list");
        } catch (IllegalArgumentException closed) {
            phone.tap("hub_management");
            phone.waitSeconds(0.5);
        }
        phone.tap("hub_list");
        phone.waitSeconds(0.5);
    }

    /** Taps the tile named so on the home page and waits for its controller's first report. */
    private void open(String name, String screen) {
        int i = 0;
        while (!((TextView) phone.view("name", i)).getText().toString().equals(name)) i++;
        phone.tap("img", i);
        // The controller is ready once its screen is on top and the loading dialog has closed.
        assertTrue(phone.waitUntil(() -> phone.screen().equals(screen) && phone.dialog() == null, 12));
        phone.waitSeconds(1); // the switches listen again half a second after a report
    }

    /** A control's command reached the stand-in: the device's key now holds the code. */
    private void sent(String device, String key, int code) {
        // The key and code are the assertion message, so a failure names the command that never
        // arrived.
        assertTrue(key + "=" + code, phone.waitUntil(() -> meta(device, key) == code, 8));
        phone.waitSeconds(0.5);
    }

    private void turn(String wheel, int position, String device, String key, int code) {
        phone.waitSeconds(3); // a wheel takes the reported state for 2.5 s: a turn before that is not sent
        phone.wheel(wheel, position);
        sent(device, key, code);
        // After the hub's report, the wheel stays where it was turned.
        assertEquals(position, wheelAt(wheel));
    }

    @Test
    public void homeShowsActiveHubDevicesByCategory() {
        toMainPage();
        assertEquals("Home", text("hub_name"));
        for (String name : new String[]{"Timer cooler", "Thermo cooler", "Air conditioner", "Heater", "Switch 1", "Combo"})
            assertTrue(name, shown().contains("name: " + name));
        // coolers, air conditioner, heater, switches, TEC_370 with TEC_373 (one icon), sensor
        assertEquals(6, ((RecyclerView) phone.view("rv")).getAdapter().getItemCount());
        assertNotNull(((ImageView) phone.view("icon")).getDrawable());
        assertNotNull(((ImageView) phone.view("img")).getDrawable());
        // The hub renames the heater directly; a pull to refresh is enough for the home page to
        // show the new name.
        hub.findDevice("Heater").name = "Hall heater";
        phone.refresh("swipeToRefresh");
        assertTrue(phone.waitUntil(() -> shown().contains("name: Hall heater"), 5));

        // a long press starts selecting: the first tiles of two categories are both picked
        phone.longPress("img", 0);
        phone.tap("img", 0);
        int i = 0;
        while (!((TextView) phone.view("name", i)).getText().toString().equals("Air conditioner")) i++;
        phone.tap("img", i);
        List<String> selected = new ArrayList<>();
        for (DeviceModel d : AllDeviceModel.getInstance().getDeviceList())
            if (d.isSelected()) selected.add(d.getName());
        // The selection is read from the device model in list order: the first tile's name, then
        // the air conditioner.
        assertEquals(Arrays.asList(text("name"), "Air conditioner"), selected);
        backAsksToExit();
    }

    @Test
    public void homeSaysSoWithNoHubOrNoActiveHub() {
        // Under another owner the user has no hub, so the page shows the `empty_hub` string.
        hub.getHubs().get(0).owner = "someone else";
        toMainPage();
        assertEquals(string(R.string.empty_hub), text("empty_devices"));
        // A direct login gives an auth key, and the three dummy hubs are added with it; none of
        // them is active.
        String key = toHub("{'command':'authLogin','username':'demo','pass':'" + PASS + "'}").get("authkey").getAsString();
        for (String name : new String[]{"Villa", "Office", "Cabin"})
            toHub("{'command':'SetModuleParamVal','param':'addDummyHub','authkey':'" + key + "','val':{'hubname':'" + name + "'}}");
        phone.refresh("swipeToRefresh");
        assertTrue(phone.waitUntil(() -> text("empty_devices").equals(string(R.string.no_activated_hub_found)), 5));
        phone.refresh("swipeToRefresh"); // the hub list is loaded: no active hub is found at once
        phone.waitSeconds(1.5);
        assertEquals(string(R.string.no_activated_hub_found), text("empty_devices"));
        toHubList();
        phone.tap("cardview", 0); // Villa, a hub with no devices, becomes the active one
        assertTrue(phone.waitUntil(() -> phone.screen().equals("FragmentHubDevices_")
                && text("empty_devices").equals(string(R.string.empty_device2)), 5));
        assertEquals("Villa", text("hub_name"));
        backAsksToExit();
        // The negative button keeps the app open for the steps below.
        phone.tapDialogButton(DialogInterface.BUTTON_NEGATIVE);
        // The hub id of Villa is looked up by name so it can be removed through the raw command.
        String villa = hub.getHubs().stream().filter(h -> h.hubname.equals("Villa")).findFirst().get().hubid;
        toHub("{'command':'SetModuleParamVal','param':'hubRemove','authkey':'" + key + "','val':{'hubid':'" + villa + "'}}");
        toHubList();
        phone.refresh("refresh"); // Villa, the active hub, was removed from another phone: none is active now
        // After the refresh the model holds the two remaining hubs, and an active index of -1
        // means none is active.
        assertTrue(phone.waitUntil(() -> UserHubs.getInstance().getListSize() == 2, 5));
        assertEquals(-1, UserHubs.getInstance().getActiveIndex());
    }

    @Test
    public void heaterStateSurvivesReopeningAndLogOpens() {
        toMainPage();
        open("Heater", "FragmentHeaterController_");
        assertEquals("Heater", text("subject"));
        phone.tap("switch_button");
        // Power on is stored as `DeviceUnitPower` 1.
        sent("Heater", "DeviceUnitPower", 1);
        assertTrue(on("switch_button", 0));
        assertEquals(2, wheelAt("rv1")); // mode 44, normal
        // Position 5 on the set-point wheel arrives at the hub as 20.
        turn("rv2", 5, "Heater", "DeviceSetPoint", 20);
        phone.back();
        open("Heater", "FragmentHeaterController_");
        // The reopened controller shows the power and wheel state read back from the hub.
        assertTrue(on("switch_button", 0));
        assertEquals(5, wheelAt("rv2"));
        phone.tap("log_icon");
        assertTrue(phone.waitUntil(() -> phone.screen().equals("FragmentDeviceLog_"), 5));
        assertEquals("Heater", text("deviceName_txt"));
    }

    @Test
    public void thermoCoolerFanAndFanAuto() {
        toMainPage();
        open("Thermo cooler", "FragmentThermoCoolerController_");
        phone.tap("switch_button");
        sent("Thermo cooler", "DeviceUnitPower", 1);
        // Position 1 on the fan wheel is sent as fan mode 5, and fan auto as 9.
        turn("rv3", 1, "Thermo cooler", "DeviceFanMode", 5);
        phone.tap("fan_auto");
        sent("Thermo cooler", "DeviceFanMode", 9);
        assertEquals(phone.activity().getColor(R.color.appButtonsColor), // auto: tinted
                ViewCompat.getBackgroundTintList(phone.view("fan_auto")).getDefaultColor());
        phone.tap("fan_auto"); // back to the speed the wheel shows: high
        sent("Thermo cooler", "DeviceFanMode", 5);
        assertEquals(1, wheelAt("rv3"));
    }

    @Test
    public void timerCoolerPowerAndTimer() {
        toMainPage();
        open("Timer cooler", "FragmentTimerCoolerController_");
        phone.tap("switch_button");
        sent("Timer cooler", "DeviceUnitPower", 1);
        // Position 1 on the timer wheel is sent as timer mode 63.
        turn("rv2", 1, "Timer cooler", "DeviceTimerMode", 63);
    }

    @Test
    public void airConditionerModeAndRoomTemperature() {
        toMainPage();
        open("Air conditioner", "FragmentAirConditionController_");
        assertEquals("25.0   C", text("real_temp"));
        phone.tap("switch_button");
        sent("Air conditioner", "DeviceUnitPower", 1);
        turn("rv1", 0, "Air conditioner", "DeviceTempMode", 36);
    }

    @Test
    public void switchLightsOnAndOff() {
        toMainPage();
        open("Switch 2", "FragmentSwitchController_");
        // The controller shows a row ۲ but no row ۳.
        assertTrue(shown().contains("row: ۲"));
        assertFalse(shown().contains("row: ۳"));
        phone.tap("switch_button", 1);
        // Each light has its own codes: light 2 on is 49, light 1 on is 47 and off is 48.
        sent("Switch 2", "DeviceLight2", 49);
        assertTrue(on("switch_button", 1));
        phone.tap("switch_button", 0);
        sent("Switch 2", "DeviceLight1", 47);
        phone.tap("switch_button", 0);
        sent("Switch 2", "DeviceLight1", 48);
        assertFalse(on("switch_button", 0));
        // Switching light 1 off leaves light 2 on.
        assertTrue(on("switch_button", 1));
    }

    @Test
    public void tec373ButtonsAndLight() {
        toMainPage();
        open("Thermostat", "Fragment_TEC373_Controller_");
        assertTrue(shown().contains("temp: دما :   25.0"));
        phone.tap("switch_button");
        sent("Thermostat", "DeviceUnitPower", 1);
        phone.tap("timer");
        sent("Thermostat", "DeviceTimerMode", 40);
        // A selected button gets a background.
        assertNotNull(phone.view("timer").getBackground());
        phone.tap("heet");
        sent("Thermostat", "DeviceTempMode", 36);
        assertNotNull(phone.view("heet").getBackground());
        phone.tap("light");
        sent("Thermostat", "DeviceLight1", 47);
        assertTrue(on("light", 0));
    }

    @Test
    public void comboPowerAndLights() {
        toMainPage();
        open("Combo", "FragmentComboSwitch_ThermoController_");
        phone.tap("switch_button");
        sent("Combo", "DeviceUnitPower", 1);
        phone.tap("switch_button3");
        sent("Combo", "DeviceLight3", 51);
        assertTrue(on("switch_button3", 0));
    }

    @Test
    public void deviceSharedWithoutControlSaysSo() {
        // A second user is registered and verified with the code read from the hub, then the
        // heater at address 1004 is shared with that user without control.
        String key = toHub("{'command':'authLogin','username':'demo','pass':'" + PASS + "'}").get("authkey").getAsString();
        toHub("{'command':'authRegister','username':'sara','pass':'" + PASS + "','phone':'09123456789'}");
        toHub("{'command':'authRegisterVerify','username':'sara','tmpKey':'" + hub.getLastCode() + "'}");
        toHub("{'command':'SetModuleParamVal','param':'addShareDevice','authkey':'" + key + "','val':"
                + "{'hubid':'AA:BB:CC:DD:EE:01','address':'1004','mobile':'09123456789','control':false}}");
        // The app logs in as the second user, whose home page lists only the shared heater.
        enterServer();
        login("sara", "demo1234");
        if (phone.screen().startsWith("FragmentShowCase")) phone.tap("start");
        assertTrue(phone.waitUntil(() -> shown().contains("name: Heater"), 10));
        // The `share` badge marks the tile as shared.
        assertEquals(View.VISIBLE, phone.view("share").getVisibility());
        phone.tap("img");
        assertTrue(phone.waitUntil(() -> phone.screen().equals("FragmentHeaterController_"), 5));
        phone.waitSeconds(3);
        // The controller opens but says the device cannot be controlled, and a dialog stays open.
        assertTrue(shown().contains("subject: این دستگاه برای شما قابل کنترل نمیباشد"));
        assertNotNull(phone.dialog());
    }
}
