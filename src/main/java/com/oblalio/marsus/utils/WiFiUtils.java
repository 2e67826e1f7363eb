/*
 * Wraps WifiManager and LocationManager calls for the pages that set up a hub or pick a city. Each
 * with() call builds a fresh instance holding the given context, a WifiManager taken from the
 * application context and an optional callback; instances share nothing. setCallback returns the
 * instance so calls can be chained, and only connectToPreConfiguredWiFi reports through the
 * callback.
 */
package com.oblalio.marsus.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.oblalio.marsus.callbacks.GlobalCallback;

import java.util.List;

/**
 * The phone's Wi-Fi and location state for the hub set-up and city pages.
 */
public class WiFiUtils {
    /**
     * Kept as given, not swapped for the application context, because checkLocationService shows a
     * dialog and starts an activity with it.
     */
    private final Context context;
    private final WifiManager wifiManager;
    private GlobalCallback callback;

    private WiFiUtils(Context context) {
        this.context = context;
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static WiFiUtils with(Context context) {
        return new WiFiUtils(context);
    }

    public WiFiUtils setCallback(GlobalCallback callback) {
        this.callback = callback;
        return this;
    }

    public boolean isWiFiEnabled() {
        return wifiManager.isWifiEnabled();
    }

    public boolean enableWiFi() {
        return wifiManager.setWifiEnabled(true);
    }

    /**
     * getSSID gives the name in double quotes.
     */
    public boolean isWiFiEnabledBySSID(String ssid) {
        return ("\"" + ssid + "\"").equals(wifiManager.getConnectionInfo().getSSID());
    }

    public void startScan() {
        wifiManager.startScan();
    }

    public WifiInfo getConnectionInfo() {
        return wifiManager.getConnectionInfo();
    }

    public List<ScanResult> getScanResults() {
        return wifiManager.getScanResults();
    }

    public boolean isWiFiEncrypted(ScanResult scanResult) {
        // A null capabilities string counts as open. Any of the listed markers means encrypted:
        // "[WPA2-PSK-CCMP][ESS]" gives true and "[ESS]" gives false.
        String capabilities = scanResult.capabilities == null ? "" : scanResult.capabilities;
        return capabilities.contains("WEP") || capabilities.contains("WPA")
                || capabilities.contains("PSK") || capabilities.contains("EAP") || capabilities.contains("SAE");
    }

    /**
     * Joins a saved network by name; the result goes to the callback when notify is set.
     */
    public boolean connectToPreConfiguredWiFi(String ssid, boolean notify) {
        // Stays false when there is no configured list or no matching entry.
        boolean connected = false;
        List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
        if (list != null) {
            for (WifiConfiguration configuration : list) {
                // Configured SSIDs are stored quoted, and the match ignores case. The first match
                // is enabled with the other networks disabled, and the loop ends there. A true
                // result only means enableNetwork accepted the request.
                if (("\"" + ssid + "\"").equalsIgnoreCase(configuration.SSID)) {
                    connected = wifiManager.enableNetwork(configuration.networkId, true);
                    break;
                }
            }
        }
        // The status goes out as CallBack_OnWiFiConnectionStatus with the same boolean that is
        // returned.
        if (notify && callback != null)
            callback.onCallbackMessage(GlobalCallback.CallBack_OnWiFiConnectionStatus, connected);
        return connected;
    }

    /**
     * True when GPS or network location is on; otherwise false, and with showDialog the user is
     * asked to open the location settings.
     */
    public boolean checkLocationService(boolean showDialog) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider being on is enough.
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
            return true;
        if (showDialog) {
            // Back can't close this dialog: Yes opens the location settings and No cancels it.
            new AlertDialog.Builder(context)
                    .setMessage("Your GPS seems to be disabled, do you want to enable it?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", (dialog, id) -> context.startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                    .setNegativeButton("No", (dialog, id) -> dialog.cancel())
                    .show();
        }
        // show() does not wait for the user, so false is returned before any answer comes.
        return false;
    }
}
