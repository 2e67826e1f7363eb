/*
 * Registration screen: it checks that username, password and mobile are filled in, then sends an
 * authRegister request with a SHA-1 hash of the password and the mobile number prefixed by the
 * picked country code. A response code of 0 moves on to FragmentEnterCode, and any other code is
 * shown in a dialog.
 */
package com.oblalio.marsus.page_login;

import Views.Button;
import Views.EditText;
import Views.ShowHideEditText;

import android.app.AlertDialog;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.rilixtech.CountryCodePicker;
import com.oblalio.marsus.R;
import com.oblalio.marsus.api.API;
import com.oblalio.marsus.base_classes.CurrentBaseFragment;
import com.oblalio.marsus.models.RegisterModel;
import com.oblalio.marsus.models.RequestPacket;
import com.oblalio.marsus.models.ResponseModel;
import com.oblalio.marsus.page_login_v2.FragmentEnterCode;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;

public class FragmentSignUp extends CurrentBaseFragment
{

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Instantiates FragmentSignUp_ and hands it the bundle as its arguments.
     */
    public static FragmentSignUp newInstance(Bundle bundle){
        FragmentSignUp fragment = new FragmentSignUp_();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Click(R.id.register)
    public void onRegister(){
        hideKeyBoard();
        // Checks stop at the first empty field, which is marked with "*" so no request is sent;
        // afterwards only the mobile and username errors are cleared.
        if(username.getText().toString().isEmpty()){
            username.setError("*");
            return;
        }
        if(password.getText().toString().isEmpty()){
            password.setError("*");
            return;
        }
        if(mobile.getText().toString().isEmpty()){
            mobile.setError("*");
            return;
        }
        mobile.setError(null);
        username.setError(null);

        String countryCode = codePicker.getSelectedCountryCodeWithPlus();

        showPg(true);
        // Example: picker "+1" and mobile "5550100" give "+15550100". The password goes out as the
        // SHA-1 hex string from EncryptUtils, not as typed.
        String json = new RegisterModel("authRegister",
                username.getText().toString(),
                EncryptUtils.encryptSHA1ToString(password.getText().toString()),
                countryCode + mobile.getText().toString())
                .toJson();
        API.getApis.addRequest(new RequestPacket(this).setJson(json));
    }

    @ViewById
    Button register;

    @ViewById
    ShowHideEditText password;

    @ViewById
    EditText username;

    @ViewById
    CountryCodePicker codePicker;

    @ViewById
    AppCompatEditText mobile;

    @Override
    public void authRegister(ResponseModel response) {
        super.authRegister(response);
        // Hides the progress indicator started in onRegister, whatever the outcome.
        showPg(false);
        // Code 0 is success: the entered username, the unhashed password and the mobile without
        // its country code go to FragmentEnterCode, which replaces this fragment in R.id.container
        // and, through the true flag, is added to the back stack.
        if (response.getResponseCode() == 0) {
            FragmentUtils.replace(getFragmentManager(), FragmentEnterCode.newInstance(
                    makeParams(username.getText().toString(),
                            password.getText().toString(),
                            mobile.getText().toString())
            ), R.id.container, true, R.anim.enter_from_right, R.anim.exit_to_left);
        } else {
            new AlertDialog.Builder(getContext())
                    .setTitle(getCodeText(response.getResponseCode()))
                    .setMessage(response.getResponseMsg())
                    .show();
        }
    }

}
