/*
 * Collects a username, password and mobile number, sends a registration request and, on a zero
 * response code, moves on to the code-entry screen; any other code is shown in an alert dialog.
 * onRegister builds the request and gives it to the API queue with this fragment as receiver, and
 * the reply comes back through authRegister.
 */
package com.oblalio.marsus.page_login_v2;

import Views.Button;
import Views.EditText;

import android.app.AlertDialog;
import android.os.Bundle;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.rilixtech.CountryCodePicker;
import com.oblalio.marsus.R;
import com.oblalio.marsus.api.API;
import com.oblalio.marsus.base_classes.CurrentBaseFragment;
import com.oblalio.marsus.models.RegisterModel;
import com.oblalio.marsus.models.RequestPacket;
import com.oblalio.marsus.models.ResponseModel;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;

public class FragmentSignUpV2 extends CurrentBaseFragment
{


    public static FragmentSignUpV2 newInstance(Bundle bundle)
    {
        FragmentSignUpV2 fragmentSignUpV2 = new FragmentSignUpV2_();
        fragmentSignUpV2.setArguments(bundle);
        return fragmentSignUpV2;
    }


    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Click
    public void onBack()
    {
        hideKeyBoard();
        getMainActivity().onBackPressed();
    }

    @Click
    public void onRegister()
    {
        hideKeyBoard();
        // Checks run in the order username, password, mobile and stop at the first empty one; a
        // field of only spaces passes.
        if (username.getText().toString().isEmpty())
        {
            username.setError("*");
            return;
        }

        if (password.getText().toString().isEmpty())
        {
            password.setError("*");
            return;
        }

        if (mobile.getText().toString().isEmpty())
        {
            mobile.setError("*");
            return;
        }

        mobile.setError(null);
        username.setError(null);
        showPg(true);
        // Example: a picker set to +1 with mobile 5550100 gives +15550100.
        String phone = codePicker.getSelectedCountryCodeWithPlus() + mobile.getText().toString();
        // The password leaves the device only as its SHA-1 hex string, and this fragment is the
        // packet's receiver, so the reply arrives in authRegister.
        String packet_data = new RegisterModel(
                "authRegister",
                username.getText().toString(),
                EncryptUtils.encryptSHA1ToString(password.getText().toString()),
                phone
        ).toJson();
        API.getApis.addRequest(new RequestPacket(this).setJson(packet_data));
    }


    @Override
    public void authRegister(ResponseModel responseModel)
    {
        super.authRegister(responseModel);
        showPg(false);
        if (responseModel.getResponseCode() == 0)
        {
            // makeParams gets the mobile text without the country prefix and the plain password;
            // the true flag adds the replacement to the back stack, so Back returns here.
            FragmentUtils.replace(getFragmentManager(),
                    FragmentEnterCode.newInstance(
                            makeParams(username.getText().toString(),
                                    password.getText().toString(),
                                    mobile.getText().toString())),
                    R.id.container,
                    true, R.anim.enter_from_right, R.anim.exit_to_left);

        }
        else
        {
            new AlertDialog.Builder(getContext())
                    .setTitle(getCodeText(responseModel.getResponseCode()))
                    .setMessage(responseModel.getResponseMsg())
                    .show();
        }
    }

    @ViewById
    Button back, register;
    @ViewById
    EditText username, password, mobile;
    @ViewById
    CountryCodePicker codePicker;
}
