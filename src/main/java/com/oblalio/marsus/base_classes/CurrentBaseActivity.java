/*
 * Shared base for the app's activities. It adds to BaseActivity the dialogs, toasts, Wi-Fi address
 * checks, keyboard and system-bar control, fragment swaps inside R.id.container, and the logout
 * flow. Logout asks the user to confirm, stops and unbinds the App's service, queues an authLogout
 * request on API.getApis, wipes cached and singleton state, then reinitialises App. The request's
 * reply or error later swaps in the login fragment. Messages that arrive through GlobalCallback go
 * to the one listener most recently set with setGlobalCallback.
 */
package com.oblalio.marsus.base_classes;

import android.app.AlertDialog;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.oblalio.marsus.App;
import com.oblalio.marsus.Constants;
import com.oblalio.marsus.R;
import com.oblalio.marsus.alarm_manager.AlarmManager;
import com.oblalio.marsus.api.API;
import com.oblalio.marsus.api.Httper;
import com.oblalio.marsus.callbacks.GlobalCallback;
import com.oblalio.marsus.callbacks.RequestCallback;
import com.oblalio.marsus.models.AllDeviceModel;
import com.oblalio.marsus.models.CrashLogger;
import com.oblalio.marsus.models.DeviceControlIcons;
import com.oblalio.marsus.models.RequestModel;
import com.oblalio.marsus.models.RequestPacket;
import com.oblalio.marsus.models.ResponseModel;
import com.oblalio.marsus.models.UserHubs;
import com.oblalio.marsus.models.UserModel;
import com.oblalio.marsus.models.WeatherModel;
import com.oblalio.marsus.models.WiFiListModel;
import com.oblalio.marsus.page_all_devices.FragmentHubDevices;
import com.oblalio.marsus.page_bms_logs.FragmentDeviceLog;
import com.oblalio.marsus.page_config_hub.FragmentConfigHubStep2;
import com.oblalio.marsus.page_config_hub.FragmentConfigHubStep3V2;
import com.oblalio.marsus.page_login.FragmentForgetPassword;
import com.oblalio.marsus.page_login.FragmentForgetUsername;
import com.oblalio.marsus.page_login_v2.FragmentLoginV2;
import com.oblalio.marsus.services.MarsusService;

public class CurrentBaseActivity extends BaseActivity implements GlobalCallback {
    /**
     * Holds a single listener. A new call to setGlobalCallback replaces it, and while it is null
     * onCallbackMessage drops every message.
     */
    private GlobalCallback globalCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public App getApp() {
        // This cast throws ClassCastException if the running Application is not an App, so every
        // helper here that reaches the service or Wi-Fi manager depends on it.
        return (App) getApplication();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    public void setGlobalCallback(GlobalCallback globalCallback) {
        this.globalCallback = globalCallback;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void showMessage(String title, Object messageObject) {
        String messageString;
        // A null or any non-String object falls back to the no_registered_home text. For example,
        // passing an Integer 5 shows that resource and not "5".
        if (messageObject instanceof String) messageString = (String) messageObject;
        else messageString = getResources().getString(R.string.no_registered_home);

        new AlertDialog.Builder(CurrentBaseActivity.this)
                .setTitle(title)
                .setMessage(messageString)
                .setPositiveButton(R.string.ok, null).show();
    }

    public void showError(String errorMessage) {
        // The colours are set on the default maker before the toast is shown, so this long toast
        // appears as white text on red.
        ToastUtils.getDefaultMaker().setTextColor(Color.WHITE);
        ToastUtils.getDefaultMaker().setBgColor(Color.RED);
        ToastUtils.showLong(errorMessage);
    }

    public void addMetaData(Object meta, RequestCallback requestCallback) {
        Fragment fg = getSupportFragmentManager().findFragmentByTag(Constants.Tag_FragmentAllHubs);
        // The metadata goes only to the fragment registered under Tag_FragmentAllHubs. If that
        // fragment is absent or is not a CurrentBaseFragment, the call does nothing and
        // requestCallback is never invoked.
        if (fg != null && fg instanceof CurrentBaseFragment) {
            ((CurrentBaseFragment) fg).addMetaData(meta, requestCallback);
        }
    }

    public String getWiFiIP() {
        WifiManager wifiManager = (WifiManager) getApp().getApplicationContext().getSystemService(WIFI_SERVICE);
        int ip = wifiManager.getConnectionInfo().getIpAddress();
        return Formatter.formatIpAddress(ip);
    }

    public boolean isWiFiConnectedToNetwork() {
        WifiManager wifiManager = (WifiManager) getApp().getApplicationContext().getSystemService(WIFI_SERVICE);
        // A zero address is the only case treated as not connected. Any assigned address, even one
        // with no internet access, counts as connected.
        return wifiManager.getConnectionInfo().getIpAddress() != 0;
    }

    public MarsusService getService() {
        return getApp().getService();
    }

    public void hideKeyBoard() {
        try {
            InputMethodManager imm = (InputMethodManager) CurrentBaseActivity.this.getSystemService(INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when no view has focus. The resulting
            // NullPointerException is caught here and only printed, so the method never throws to
            // its caller.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showFragment(CurrentBaseFragment newFragment, boolean back) {
        // Becomes true when the screen on top is the hub device list or config step 2 or 3V2, or
        // when the new screen is the device log or one of the forget-username/password pages.
        // Every other swap keeps it false.
        boolean backDefault_with_swipe_right = false;
        Fragment topFragment = FragmentUtils.getTop(getSupportFragmentManager());
        if (topFragment instanceof FragmentHubDevices ||
                newFragment instanceof FragmentDeviceLog ||
                topFragment instanceof FragmentConfigHubStep2 ||
                topFragment instanceof FragmentConfigHubStep3V2 ||
                newFragment instanceof FragmentForgetUsername ||
                newFragment instanceof FragmentForgetPassword)
            backDefault_with_swipe_right = true;

        // The flag is passed as FragmentUtils.replace's back-stack argument, so only the cases
        // above let Back return to the previous fragment. The new fragment slides in from the
        // right as the old one exits to the left.
        FragmentUtils.replace(getSupportFragmentManager(),
                newFragment,
                R.id.container, backDefault_with_swipe_right,
                R.anim.enter_from_right,
                R.anim.exit_to_left);
    }

    public void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public void showSystemUI() {
        // The three layout flags are kept from hideSystemUI, so content stays laid out behind the
        // bars. Only the navigation and status bars reappear, and the layout does not jump.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
    }

    public void showExit() {
        new AlertDialog.Builder(this)
                .setIcon(R.drawable.ic_warning_black)
                .setMessage(R.string.exit_message)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    // Only the Yes button finishes the activity. No just closes the dialog.
                    finish();
                })
                .setNegativeButton(R.string.no, (dialog, which) -> {

                }).show();
    }

    public void onLogout() {
        new AlertDialog.Builder(this)
                .setIcon(R.drawable.ic_warning_black)
                .setMessage(R.string.logout_message)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    // The service is stopped and unbound before the logout request is sent, so no
                    // further service traffic runs during the wipe.
                    showPg(true);
                    getApp().stopService();
                    getApp().doUnbindService();

                    // The auth key must be read here, before clearData below resets UserModel, or
                    // the logout command would carry the new instance's key.
                    String short_cmd = new RequestModel("authLogout", UserModel.getUserInstance().getAuthkey()).toJson();

                    RequestPacket requestPacket = new RequestPacket(new RequestCallback() {
                        @Override
                        public void onResponse(ResponseModel model) {
                            showPg(false);
                            // runOnUiThread makes the login fragment replace the current one on
                            // the main thread, whichever thread delivers the response.
                            runOnUiThread(() -> showFragment(FragmentLoginV2.newInstance(null), false));
                        }

                        @Override
                        public void onError(Object... errors) {
                            showPg(false);
                            runOnUiThread(() -> showFragment(FragmentLoginV2.newInstance(null), false));
                        }
                    }).setJson(short_cmd);
                    // The request is only queued. clearData runs straight after it and does not
                    // wait for the server reply, so local state is wiped even if logout fails on
                    // the server.
                    API.getApis.addRequest(requestPacket);
                    clearData();

                })
                .setNegativeButton(R.string.no, (dialog, which) -> {
                }).show();
    }

    private void clearData() {
        // The disk cache and the data held by the current hub, device and weather stores are
        // cleared first. The singletons are reset after that, and App.initializeApp then starts
        // from the emptied state.
        CacheDiskUtils.getInstance().clear();
        UserHubs.getInstance().clearData();
        AllDeviceModel.getInstance().clearData();
        WeatherModel.clearData(getApplicationContext());

        UserHubs.resetInstance();
        UserModel.resetInstance();
        WiFiListModel.resetInstance();
        AlarmManager.resetInstance();
        com.oblalio.marsus.alarm_manager.SecurityManager.resetInstance();
        Httper.resetInstance();
        AllDeviceModel.resetInstance();
        CrashLogger.resetInstance();
        DeviceControlIcons.resetInstance();

        getApp().initializeApp();
    }

    @Override
    public void onCallbackMessage(Object... data) {
        // When no listener is set, the message is discarded without error.
        if (globalCallback != null)
            globalCallback.onCallbackMessage(data);
    }

}
