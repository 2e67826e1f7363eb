/*
 * Callback that delivers a message as a variable list of objects, with integer constants naming
 * message kinds, from back presses and permission results up to weather, time and data updates,
 * plus a test kind set apart at 2000.
 */
package com.oblalio.marsus.callbacks;

public interface GlobalCallback {

    void onCallbackMessage(Object... objects);

    int CallBack_OnBackPressed = 0;
    int CallBack_OnPermissionResult = 1;
    int CallBack_OnHubConfiged = 2;
    int CallBack_OnConfigMessage = 3;
    int CallBack_OnWiFiConnectionStatus = 4;
    int CallBack_OnConfigProgress = 5;
    int CallBack_OnAddNewDevice = 6;
    int CallBack_OnDrawer = 7;
    int CallBack_OnConfigFailed = 8;
    int CallBack_OnShowFisrtConfigPage = 9;
    int CallBack_OnWeatherUpdated = 10;
    int CallBack_ConnectToPreWiFi = 11;
    int CallBack_OnPostResult = 12;
    int CallBack_OnTimeChanged = 13;
    int CallBack_OnHubRegister = 14;
    int CallBack_OnDlData = 15;

    int CallBack_OnTest = 2000;

}
