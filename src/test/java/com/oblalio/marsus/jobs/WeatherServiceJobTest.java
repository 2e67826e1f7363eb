package com.oblalio.marsus.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.oblalio.marsus.App;
import com.oblalio.marsus.R;
import com.oblalio.marsus.models.WeatherIcons;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import saman.zamani.persiandate.PersianDate;

/** City and weather in the header, about/contact and the drawer, the background service. */
public class WeatherServiceJobTest extends JobTest {

    /** The header shows the user's stored weather; a city picked from the filtered list shows its own. */
    @Test
    public void cityFromListShowsItsWeatherInHeader() {
        toMainPage();
        assertHeader("تهران", "01d", "25 ℃", "Humidity  28.0 %");

        fromDrawer("select_city", "FragmentCity_");
        assertTrue(phone.waitUntil(() -> cities().size() == 8, 2));
        phone.tap("search_button");
        phone.type("search_src_text", "مش");
        assertEquals(Arrays.asList("مشهد"), cities());
        phone.tap("city", 0);

        assertTrue(phone.waitUntil(() -> phone.screen().equals("FragmentHubDevices_"), 10));
        assertHeader("مشهد", "02d", "20 ℃", "Humidity  35.0 %");
        assertEquals("مشهد", text(R.id.drawer_city_name));
        assertEquals("Mashhad", hub.getUsers().get(0).metadata.get("city_name").getAsString());
    }

    /**
     * The automatic city: the first tap finds no location fix and asks the phone for one; the next
     * finds the city through the weather service; cancel keeps the old city, confirm shows the new.
     */
    @Test
    public void automaticCityFromLocationAfterConfirm() {
        hub.getUsers().get(0).metadata.addProperty("city_name", "Shiraz");
        toMainPage();
        assertHeader("شیراز", "01d", "27 ℃", "Humidity  20.0 %");
        fromDrawer("select_city", "FragmentCity_");

        phone.tap("automatic");
        assertTrue(dialogText(), dialogText().contains("اطلاعات جغرافیایی شما در دسترس نیست")); // no fix yet
        phone.tapDialogButton(DialogInterface.BUTTON_NEGATIVE);

        phone.tap("automatic");
        assertTrue(phone.waitUntil(() -> dialogText().contains("شهر شما تهران میباشد"), 10));
        phone.tapDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("شیراز", text(R.id.weather_city_name));
        assertEquals("شیراز", text(R.id.drawer_city_name));

        phone.tap("automatic");
        assertTrue(phone.waitUntil(() -> dialogText().contains("شهر شما تهران میباشد"), 10));
        phone.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(phone.waitUntil(() -> phone.screen().equals("FragmentHubDevices_"), 5));
        assertHeader("تهران", "01d", "25 ℃", "Humidity  28.0 %");
        assertEquals("تهران", text(R.id.drawer_city_name));

        // once the service is stopped, it takes no more fixes and asks for no more weather
        App app = (App) RuntimeEnvironment.getApplication();
        app.doUnbindService();
        app.stopService();
        phone.idle();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        assertTrue(shadowOf(lm).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        hub.getUsers().get(0).metadata.addProperty("city_name", "Shiraz");
        shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.MINUTES);
        phone.waitSeconds(2);
        assertEquals("Shiraz", hub.getUsers().get(0).metadata.get("city_name").getAsString());
    }

    /** The city page's rules: a search without match lists nothing; with location off, it says to turn it on. */
    @Test
    public void cityPageSearchAndLocationOff() {
        toMainPage();
        // The user has switched the phone's location off.
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        fromDrawer("select_city", "FragmentCity_");
        assertTrue(dialogText(), dialogText().contains("GPS seems to be disabled"));
        phone.tapDialogButton(DialogInterface.BUTTON_NEGATIVE);

        phone.tap("search_button");
        phone.type("search_src_text", "xyz");
        assertTrue(cities().isEmpty());
        phone.type("search_src_text", "");
        assertEquals(8, cities().size());

        phone.tap("automatic");
        assertTrue(dialogText(), dialogText().contains("موقعیت یاب خود را روشن کنید"));
        assertTrue(shadowOf(lm).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        assertEquals("FragmentCity_", phone.screen());
    }

    /** The clock: the service's time messages keep the header's Persian day name and time current. */
    @Test
    public void headerDateFollowsTheClock() {
        TimeZone before = TimeZone.getDefault();
        try {
            toMainPage();
            assertTrue(phone.waitUntil(() -> hub.getSessions().contains("demo"), 10));
            String shown = text(R.id.date);
            // The phone's time zone setting changes by hours; the system says so.
            long now = System.currentTimeMillis();
            TimeZone.setDefault(TimeZone.getTimeZone(before.getOffset(now) == 12600000 ? "UTC" : "Asia/Tehran"));
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
            assertTrue(phone.waitUntil(() -> {
                String[] parts = new PersianDate(System.currentTimeMillis()).toString().split(" ");
                return text(R.id.day_name).equals(parts[0])
                        && text(R.id.date).equals(parts[4].substring(0, 5));
            }, 5));
            assertFalse(shown.equals(text(R.id.date)));
        } finally {
            TimeZone.setDefault(before);
        }
    }

    /** About us and contact us with the toolbar's home button; the drawer's sub-menus; the version. */
    @Test
    public void aboutContactAndDrawerMenus() {
        toMainPage();
        String[][] pages = {{"about_us", "FragmentAboutUs_", "درباره ما"}, {"contact_us", "FragmentContactUs_", "تماس با ما"}};
        for (String[] page : pages) {
            fromDrawer(page[0], page[1]);
            assertTrue(phone.waitUntil(() -> phone.texts().contains("-: " + page[2]), 2));
            phone.tap("img_home");
            assertTrue(phone.waitUntil(() -> phone.screen().equals("FragmentHubDevices_"), 5));
        }

        openDrawer();
        assertTrue(phone.texts().contains("version: Version :  2.24"));
        for (String[] menu : new String[][]{{"devices_management", "rename_devices"}, {"hub_management", "hub_list"}}) {
            assertFalse(shown(menu[1]));
            phone.tap(menu[0]);
            assertTrue(phone.waitUntil(() -> shown(menu[1]), 2));
            phone.tap(menu[0]);
            assertTrue(phone.waitUntil(() -> !shown(menu[1]), 2));
        }
    }

    /**
     * Once the main page shows, the service logs in over the WebSocket, says hello as time
     * passes, reconnects after the server drops it, and stays away after logout.
     */
    @Test
    public void serviceSocketLoginHelloReconnectAndLogout() {
        toMainPage();
        assertTrue(phone.waitUntil(() -> hub.getSessions().equals(Arrays.asList("demo")), 10));
        assertTrue(phone.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            return hub.getHellos() >= 2;
        }, 10));

        assertEquals("1 socket(s) dropped", hub.runCommand("drop"));
        assertTrue(hub.getSessions().isEmpty());
        assertTrue(phone.waitUntil(() -> hub.getSessions().equals(Arrays.asList("demo")), 10));

        openDrawer();
        phone.tap("logout");
        phone.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(phone.waitUntil(() -> phone.screen().equals("FragmentLoginV2_"), 10));
        phone.waitSeconds(5);
        assertTrue(hub.getSessions().toString(), hub.getSessions().isEmpty());
    }

    /** The app's service ends with its test; left running, it would reconnect into the next test's hub. */
    private void openDrawer() {
        // The main page keeps the drawer locked while it loads.
        assertTrue(phone.waitUntil(() -> drawer().getDrawerLockMode(Gravity.LEFT) == DrawerLayout.LOCK_MODE_UNLOCKED,
                5));
        phone.tap("img_drawer");
        assertTrue(phone.waitUntil(() -> drawer().isDrawerOpen(Gravity.LEFT), 3));
    }

    private void fromDrawer(String item, String screen) {
        openDrawer();
        phone.tap(item);
        assertTrue(phone.waitUntil(() -> phone.screen().equals(screen) && !drawer().isDrawerVisible(Gravity.LEFT), 5));
        assertEquals(View.VISIBLE, phone.activity().findViewById(R.id.img_home).getVisibility());
    }

    private void assertHeader(String city, String iconCode, String temp, String humidity) {
        assertEquals(city, text(R.id.weather_city_name));
        assertEquals(WeatherIcons.getIconByCode(iconCode), text(R.id.weather_icon));
        assertEquals(temp, text(R.id.temp));
        assertEquals(humidity, text(R.id.humidity));
    }

    private DrawerLayout drawer() {
        return phone.activity().findViewById(R.id.drawer_layout);
    }

    private List<String> cities() {
        List<String> out = new ArrayList<>();
        for (String t : phone.texts()) if (t.startsWith("city: ")) out.add(t.substring(6));
        return out;
    }

    private boolean shown(String id) {
        return phone.activity().findViewById(R.id.nav_view).findViewById(
                phone.activity().getResources().getIdentifier(id, "id", "com.oblalio.marsus")).isShown();
    }

    private String dialogText() {
        if (phone.dialog() == null) return "";
        TextView message = phone.dialog().findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    private String text(int id) {
        return ((TextView) phone.activity().findViewById(id)).getText().toString();
    }
}
