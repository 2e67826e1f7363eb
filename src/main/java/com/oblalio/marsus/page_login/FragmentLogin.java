/*
 * Handles a login screen. It checks that both fields are filled and sends a login request carrying
 * the password as a SHA-1 hex string. On a response code of 5 it saves the credentials and auth
 * data in the user instance, refreshes the main activity, caches the current Wi-Fi name if Wi-Fi
 * is connected, and opens the showcase screen. Any other response code only hides the progress
 * indicator.
 */
package com.oblalio.marsus.page_login;

import Views.Button;
import Views.EditText;
import Views.ShowHideEditText;
import Views.TextView;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.oblalio.marsus.GlobalVariables;
import com.oblalio.marsus.base_classes.CurrentBaseFragment;
import com.oblalio.marsus.models.RegisterModel;
import com.oblalio.marsus.models.ResponseModel;
import com.oblalio.marsus.models.UserModel;
import com.oblalio.marsus.page_showcase.FragmentShowCase;

public class FragmentLogin extends CurrentBaseFragment {
    EditText username;
    ShowHideEditText password;
    Button login;
    Button sign_up;
    TextView forget_password;

    public static FragmentLogin newInstance(Bundle args) {
        // Instantiates the FragmentLogin_ subclass rather than this class.
        FragmentLogin fragment = new FragmentLogin_();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen hides the toolbar again.
        showToolbar(false);
    }

    public void onLogin() {
        hideKeyBoard();

        // Checking stops at the first empty field. That field is marked with an asterisk and
        // nothing is sent.
        if (username.getText().toString().isEmpty()) {
            username.setError("*");
            return;
        }
        if (password.getText().toString().isEmpty()) {
            password.setError("*");
            return;
        }
        else {
            username.setError(null);
            password.setError(null);
        }
        showPg(true);
        // The password is sent only as its SHA-1 hex digest, computed from the field's current
        // text.
        requestLogin(false, new RegisterModel("authLogin",
                username.getText().toString(),
                EncryptUtils.encryptSHA1ToString(password.getText().toString())).toJson());
    }

    public void onForgetPass() {
        showFragment(FragmentForgetPassword.newInstance(null));
    }

    public void onSignUp() {
        showFragment(FragmentSignUp.newInstance(null));
    }

    @Override
    public void authLogin(ResponseModel model) {
        super.authLogin(model);
        showPg(false);
        // Only code 5 is acted on. Any other code leaves the user on this screen with the progress
        // indicator hidden.
        if (model.getResponseCode() == 5){
            UserModel.getUserInstance()
                .setUrl(GlobalVariables.URL)
                .setUsername(username.getText().toString())
                .setPass(password.getText().toString())
                .setMetaData(model.getMetadata())
                .setAuthkey(model.getAuthkey())
                .save();

            getMainActivity().updateProfile();
            getMainActivity().lastWeatherParams();
            // The SSID is cached only while on Wi-Fi. Android returns it wrapped in double quotes
            // when it decodes as UTF-8, so the stored value keeps those quotes.
            if (NetworkUtils.isWifiConnected()){
                WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                String name = wifiInfo.getSSID();
                CacheDiskUtils.getInstance().put("LastConnectedNetworkName", name);
            }
            showFragment(FragmentShowCase.newInstance(null), false);
        }

    }

    public void onForgetPassword() {}
}
