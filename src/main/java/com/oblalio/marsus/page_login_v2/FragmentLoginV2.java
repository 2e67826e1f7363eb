/*
 * Login screen that, after a successful login, walks a fixed chain of requests before leaving the
 * page. onLogin validates the two fields and sends the username with a SHA-1 hex digest of the
 * password. authLogin saves the user and requests the city list with the cached list hash;
 * city_list stores the new hash and cities and requests the server port; serverport builds
 * Constants.WS_URL and requests the websocket port; getSystemParams stores that port and opens the
 * showcase or the main page. A failure at any step hides the progress indicator and shows the
 * server message, which ends the chain.
 */
package com.oblalio.marsus.page_login_v2;

import Views.Button;
import Views.EditText;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.oblalio.marsus.Constants;
import com.oblalio.marsus.GlobalVariables;
import com.oblalio.marsus.R;
import com.oblalio.marsus.base_classes.CurrentBaseFragment;
import com.oblalio.marsus.models.CitiesMap;
import com.oblalio.marsus.models.RegisterModel;
import com.oblalio.marsus.models.ResponseModel;
import com.oblalio.marsus.models.UserModel;
import com.oblalio.marsus.page_login.FragmentForgetPassword;
import com.oblalio.marsus.page_showcase.FragmentShowCase;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.util.List;

public class FragmentLoginV2 extends CurrentBaseFragment {

    @ViewById(R.id.login)
    Button login;

    @ViewById(R.id.username)
    EditText username;

    @ViewById(R.id.password)
    EditText password;

    @ViewById(R.id.sign_up)
    Button sign_up;

    @ViewById(R.id.forget_pass)
    Button forget_pass;

    String name;
    String hash;

    public static FragmentLoginV2 newInstance(Bundle args) {
        FragmentLoginV2_ fragment = new FragmentLoginV2_();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Removes every fragment in the activity's manager that is not a FragmentLoginV2, so coming
     * back to this screen leaves only login fragments in place.
     */
    private void clear() {
        List<Fragment> list = FragmentUtils.getFragments(getBaseActivity().getSupportFragmentManager());
        if (list != null && list.size() > 0) {
            for (int i = 0; i <list.size();i++ ){
                if (!(list.get(i) instanceof FragmentLoginV2)){
                    FragmentUtils.remove(list.get(i));
                }
            }
        }
    }

    @UiThread
    @Override
    public void city_list(ResponseModel responseModel) {
        // A reply that arrives while the fragment is not resumed is dropped, which stops the chain
        // at this step.
        if (!isResumed()) return;
        super.city_list(responseModel);
        if (responseModel.getResponseCode() == 0) {
            // Round-trips the untyped data through Gson to map it onto DataCityModel; the read
            // below takes city_name from the user metadata that authLogin saved.
            CitiesMap.DataCityModel dataCityModel = new Gson().fromJson(new Gson().toJson(responseModel.getData()), CitiesMap.DataCityModel.class);
            CacheDiskUtils.getInstance().put("", dataCityModel.getHash());
            CitiesMap.init2(getContext(), dataCityModel.getCity_list());
            String city_name = UserModel.getUserInstance().getMetaDataItem("city_name").toString();
            getMainActivity().updateCity(CitiesMap.getIrCityFa(city_name));
            requestGetPort();
        } else {
            showPg(false);
            showError(responseModel.getResponseMsg());
        }
    }

    @Override
    public void serverport(ResponseModel response) {
        super.serverport(response);
        if (response.getResponseCode() == 0) {
            Constants.ServerPort = response.getVal();
            // For base B and port value P, the socket URL becomes B:P.
            Constants.WS_URL = Constants.BaseUrl + ":" + Constants.ServerPort;
            requestGetWebsocketPort();
        } else {
            showPg(false);
            showError(response.getResponseMsg());
        }
    }

    @Override
    public void getSystemParams(ResponseModel response) {
        super.getSystemParams(response);
        // Progress is hidden on both outcomes because this is the last request in the chain; the
        // showcase is shown only while the KeyShowCase entry is absent from the disk cache.
        showPg(false);
        if (response.getResponseCode() == 0) {
            Constants.WebsocketPort = response.getDataItem("UM_notifport").toString();
            if (CacheDiskUtils.getInstance().getString("KeyShowCase") == null)
                showFragment(FragmentShowCase.newInstance(null), false);
            else
                showMainPage();
        } else
            showError(response.getResponseMsg());
    }

    @Override
    public void onResume() {
        super.onResume();
        clear();
        showToolbar(false);
        // Pre-fills the username when the fragment was created with a name argument.
        if (getArguments() != null) {
            name = getArguments().getString("name");
            username.setText(name);
        }
    }

    @Override
    public void onCallbackMessage(Object... data) {
        super.onCallbackMessage(data);
        // data[0] must be an Integer; the value 0 closes the whole activity.
        if((int)data[0] == 0){
            getActivity().finish();
        }
    }

    @Click(R.id.forget_pass)
    public void onForget_pass() {
        showFragment(FragmentForgetPassword.newInstance(null), true);
    }

    @Click(R.id.login)
    public void onLogin() {
        hideKeyBoard();
        // Only the first empty field is flagged: with both fields empty, only the username gets
        // the error.
        if (username.getText().toString().isEmpty()) {
            username.setError("*");
        } else if (password.getText().toString().isEmpty()) {
            password.setError("*");
        } else {
            username.setError(null);
            password.setError(null);
            showPg(true);
            // Only the SHA-1 hex digest of the password is sent, not the plain text.
            RegisterModel registerModel = new RegisterModel("authLogin", username.getText().toString(), EncryptUtils.encryptSHA1ToString(password.getText().toString()));
            requestLogin(false, registerModel.toJson());
        }
    }

    @Click(R.id.sign_up)
    public void onSignUp() {
        showFragment(FragmentSignUpV2.newInstance(null));

    }

    @Override
    public void authLogin(ResponseModel responseModel) {
        super.authLogin(responseModel);
        // Response code 5 is the success case here, unlike the 0 that the later steps check for.
        if (responseModel.getResponseCode() == 5) {
            if (CacheDiskUtils.getInstance().getString("")==null){
                hash = "";
            }else hash = CacheDiskUtils.getInstance().getString("");
            NetworkUtils.getNetworkOperatorName();
            // The user and its metadata are saved before the city list is requested, because
            // city_list reads city_name back from this saved metadata.
            UserModel.getUserInstance()
                    .setUrl(GlobalVariables.URL)
                    .setUsername(username.getText().toString())
                    .setPass(password.getText().toString())
                    .setMetaData(responseModel.getMetadata())
                    .setAuthkey(responseModel.getAuthkey())
                    .save();
            requestCitylist("fa", hash);
            getMainActivity().updateProfile();
            getMainActivity().lastWeatherParams();

            // On Wi-Fi, the current SSID is cached under LastConnectedNetworkName.
            if (NetworkUtils.isWifiConnected()) {
                WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(getContext().WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                CacheDiskUtils.getInstance().put("LastConnectedNetworkName", wifiInfo.getSSID());
            }
        } else {
            showPg(false);
            showError(responseModel.getResponseMsg());
        }
    }

    public void onForgetPassword() {
    }
}
