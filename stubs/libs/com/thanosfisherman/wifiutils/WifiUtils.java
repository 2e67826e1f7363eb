/*
 * No scan is made in this stub: the network is added at once, open when the password is empty and
 * with a pre-shared key otherwise, whereas the library looks the network up in a Wi-Fi scan and
 * takes its security type from that result.
 */
package com.thanosfisherman.wifiutils;

import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Stand-in for the WifiUtils library (thanosfisherman): connects to a named Wi-Fi network through
 * WifiManager (an open network when the password is empty, WPA otherwise) and reports on the main
 * thread whether the device joined it (connection info naming that SSID with the supplicant state
 * COMPLETED) before the timeout. Used as
 * withContext(ctx).connectWith(ssid, password).setTimeout(ms).onConnectionResult(listener).start().
 */
public class WifiUtils {

    public interface ConnectionSuccessListener {
        void isSuccessful(boolean isSuccess);
    }

    private static final long CHECK_INTERVAL_MS = 500;

    private final WifiManager wifiManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String ssid, password;
    private long timeoutMs = 30000;
    private ConnectionSuccessListener listener;

    private WifiUtils(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static WifiUtils withContext(Context context) {
        return new WifiUtils(context);
    }

    public WifiUtils connectWith(String ssid, String password) {
        this.ssid = ssid;
        this.password = password;
        return this;
    }

    public WifiUtils setTimeout(long timeoutMs) {
        this.timeoutMs = timeoutMs;
        return this;
    }

    public WifiUtils onConnectionResult(ConnectionSuccessListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        if (password == null || password.isEmpty()) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = "\"" + password + "\"";
        }
        int networkId = wifiManager.addNetwork(config);
        if (networkId == -1 || !wifiManager.enableNetwork(networkId, true)) {
            handler.post(() -> report(false));
            return;
        }
        wifiManager.reconnect();
        long deadline = SystemClock.uptimeMillis() + timeoutMs;
        handler.post(() -> waitForConnection(deadline));
    }

    private void waitForConnection(long deadline) {
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info != null && ("\"" + ssid + "\"").equals(info.getSSID())
                && info.getSupplicantState() == SupplicantState.COMPLETED) {
            report(true);
        } else if (SystemClock.uptimeMillis() >= deadline) {
            report(false);
        } else {
            handler.postDelayed(() -> waitForConnection(deadline), CHECK_INTERVAL_MS);
        }
    }

    private void report(boolean connected) {
        if (listener != null) listener.isSuccessful(connected);
    }
}
