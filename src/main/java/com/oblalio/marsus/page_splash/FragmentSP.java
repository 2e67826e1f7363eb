/*
 * Runs the splash screen's startup chain. On each resume it tries to restore the cached user. If
 * none is found, it opens the login page after a delay; otherwise it sends an authLogin request. A
 * successful login saves the returned metadata and auth key and then asks for the city list. That
 * reply leads to a server port request, and the port reply leads to the websocket port request,
 * whose reply opens either the showcase page or the main page. Failures in any of these steps go
 * to onError, and onRetry restarts the chain from login.
 */
package com.oblalio.marsus.page_splash;

import android.app.AlertDialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.oblalio.marsus.Constants;
import com.oblalio.marsus.GlobalVariables;
import com.oblalio.marsus.api.API;
import com.oblalio.marsus.base_classes.CurrentBaseFragment;
import com.oblalio.marsus.callbacks.RequestCallback;
import com.oblalio.marsus.models.CitiesMap;
import com.oblalio.marsus.models.RegisterModel;
import com.oblalio.marsus.models.RequestPacket;
import com.oblalio.marsus.models.ResponseModel;
import com.oblalio.marsus.models.UserModel;
import com.oblalio.marsus.page_login_v2.FragmentLoginV2;
import com.oblalio.marsus.page_showcase.FragmentShowCase;

public class FragmentSP extends CurrentBaseFragment {
    /**
     * City list hash read from the disk cache, or empty when none is stored; it is sent with the
     * city list request.
     */
    String hash;
    public static FragmentSP newInstance(Bundle bundle) {

        // Creates the FragmentSP_ subclass rather than FragmentSP, so the layout gets inflated and
        // the overridden callbacks are posted to the UI thread.
        FragmentSP page = new FragmentSP_();
        page.setArguments(bundle);
        return page;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Hides the progress bar and toolbar and locks the drawer so the splash page shows alone;
        // because login runs on every resume, coming back to this page restarts the whole chain.
        showPg(false);
        showToolbar(false);
        getMainActivity().lockDrawer(true);
        login();

    }


    public void login() {
        // loadUserFromCache reports whether a stored user was found; when false there are no
        // credentials to send, so only the 4000 ms delayed switch to the login page happens.
        boolean b = UserModel.getUserInstance().loadUserFromCache();

        if (!b) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showFragment(FragmentLoginV2.newInstance(null), false);

                }
            }, 4000);
            return;
        }
        // Builds the authLogin request from the cached username and password; a reply goes to
        // handleLoginResult, and a failure goes to onError with the flags true and false, as the
        // later steps also use.
        String s = new RegisterModel("authLogin",
                UserModel.getUserInstance().getUsername(),
                UserModel.getUserInstance().getPass()).toJson();


        API.getApis.addRequest(new RequestPacket(new RequestCallback() {
            @Override
            public void onResponse(ResponseModel response) {
                handleLoginResult(response);
            }

            @Override
            public void onError(Object... params) {

                FragmentSP.this.onError(params, true, false);
            }
        }).setJson(s));
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // The open error dialog is closed before login runs again, so a retry repeats the whole
        // chain from the cached-credential check.
        closeDialog();
        FragmentSP.this.login();

    }

    public void handleLoginResult(ResponseModel r) {
        // On success the user record gets the global URL, the response metadata and the auth key,
        // and is saved before the resumed check, so the session persists even if the page has
        // already been left.
        if (r.isDone()) {
            UserModel.getUserInstance()
                    .setUrl(GlobalVariables.URL)
                    .setMetaData(r.getMetadata())
                    .setAuthkey(r.getAuthkey())
                    .save();

            // Stops if the page is no longer resumed, so the activity and context are not touched
            // after the user has moved on.
            if (!isResumed()) return;
            getMainActivity().updateProfile();

            getMainActivity().lastWeatherParams();
            // get the cached city list hash
            if (CacheDiskUtils.getInstance().getString("") == null) hash = "";
            else hash = CacheDiskUtils.getInstance().getString("");


            // The cached hash goes with the request so the server can compare it with its own
            // list; the reply arrives in city_list.
            requestCitylist("fa", hash);

            // Stores the current Wi-Fi SSID under LastConnectedNetworkName; off Wi-Fi nothing is
            // written, so the previously stored name stays.
            if (NetworkUtils.isWifiConnected()) {
                WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                String networkName = wifiInfo.getSSID();
                CacheDiskUtils.getInstance().put("LastConnectedNetworkName", networkName);
            }


        } else {
            if (!isResumed()) return;
            // A failed login shows a dialog that cannot be cancelled, and its only button opens
            // the login page, so the user cannot remain on the splash screen.
            new AlertDialog.Builder(getContext())
                    .setMessage("نام کاربری یا رمز عبور اشتباه است")
                    .setCancelable(false)
                    .setPositiveButton("ورود مجدد", (dialog, which) -> {
                        showFragment(FragmentLoginV2.newInstance(null), false);
                    })
                    .show();
        }
    }


    public void afterView() {

    }

    @Override
    public void city_list(ResponseModel response) {
        if (!isResumed()) return;
        super.city_list(response);
        // A nonzero response code counts as failure and stops the chain at this step.
        if (response.getResponseCode() != 0) {
            onError(0, true, false);
            return;
        }
        Gson gson = new Gson();
        // The untyped data is converted back to JSON and parsed as DataCityModel; its hash
        // replaces the cached one, and the list is loaded before the user's city_name metadata is
        // looked up in it.
        CitiesMap.DataCityModel model = gson.fromJson(gson.toJson(response.getData()),
                CitiesMap.DataCityModel.class);
        CacheDiskUtils.getInstance().put("", model.getHash());
        CitiesMap.init2(getContext(), model.getCity_list());
        getMainActivity().updateCity(CitiesMap.getIrCityFa(UserModel.getUserInstance().getMetaDataItem("city_name").toString()));


        // The server port request follows after a 2000 ms delay.
        new Handler().postDelayed(this::requestGetPort, 2000);


    }

    @Override
    public void serverport(ResponseModel response) {
        super.serverport(response);
        if (response.getResponseCode() != 0) {
            onError(0, true, false);
            return;
        }
        // WS_URL joins BaseUrl, a colon and the returned port; for example, a port of 8080 gives
        // BaseUrl followed by ":8080".
        Constants.ServerPort = response.getVal();
        Constants.WS_URL = Constants.BaseUrl + ":" + Constants.ServerPort;

        requestGetWebsocketPort();


    }

    public void showError(boolean isOkMode) {

    }

    @Override
    public void getSystemParams(ResponseModel response) {
        super.getSystemParams(response);
        if (response.getResponseCode() != 0) {
            onError(0, true, false);
            return;
        }
        // Reads the websocket port from the UM_notifport item; the showcase opens while
        // KeyShowCase is absent from the cache, otherwise the main page opens.
        Constants.WebsocketPort = response.getDataItem("UM_notifport").toString();

        if (CacheDiskUtils.getInstance().getString("KeyShowCase") == null) {
            showFragment(FragmentShowCase.newInstance(null), false);
        } else {
            showMainPage();
        }
    }

}
