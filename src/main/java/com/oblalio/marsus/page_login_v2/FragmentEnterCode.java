/*
 * Drives the verification-code step of registration. On first resume it takes username, password
 * and mobile from the fragment's params, shows a waiting message and starts a two-minute
 * countdown; when it ends, the retry button appears. Retry asks for a new code, and a resend reply
 * with code 0 hides retry and restarts the countdown. Submitting the code sends a verify request,
 * and a reply with code 0 saves the user and offers a way on to FragmentSP.
 */
package com.oblalio.marsus.page_login_v2;

import Views.Button;
import Views.EditText;
import Views.TextView;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import cn.iwgang.countdownview.CountdownView;

import com.oblalio.marsus.R;
import com.oblalio.marsus.api.API;
import com.oblalio.marsus.base_classes.CurrentBaseFragment;
import com.oblalio.marsus.models.RegisterModel;
import com.oblalio.marsus.models.RequestPacket;
import com.oblalio.marsus.models.ResponseModel;
import com.oblalio.marsus.models.UserModel;
import com.oblalio.marsus.page_splash.FragmentSP;

public class FragmentEnterCode extends CurrentBaseFragment {


    public static FragmentEnterCode newInstance(Bundle args) {
        // Returns the FragmentEnterCode_ subclass, because the view fields and click handling used
        // below are set up there.
        FragmentEnterCode fragment = new FragmentEnterCode_();
        fragment.setArguments(args);
        return fragment;
    }


    CountdownView countdown;
    EditText code;
    Button retry;
    TextView msg;

    private String username, password,mobile;

    @Override
    public void onResume() {
        super.onResume();
        hideKeyBoard();

        // Setup runs only while username is still null, so once the params give a non-null
        // username, later resumes keep the running countdown instead of restarting it.
        if (username == null) {
            username = (String) getParams()[0];
            password = (String) getParams()[1];
            mobile = (String) getParams()[2];
            countdown.setOnCountdownEndListener(cd -> {

                msg.setText("");
                msg.setVisibility(View.GONE);
                retry.setVisibility(View.VISIBLE);
            });

            msg.setText(R.string.wait_for_code_message);
            msg.setVisibility(View.VISIBLE);
            // 120000 ms is 120 seconds, the wait before retry becomes visible.
            countdown.start(120000L);


        }
    }


    @Override
    public void onRetry() {
        showPg(true);
        resendCode(username);
    }

    @Override
    public void authRegisterResend(ResponseModel response) {
        super.authRegisterResend(response);

        showPg(false);

        if (response.getResponseCode() == 0) {
            retry.setVisibility(View.GONE);
            msg.setText(R.string.wait_for_code_message);
            msg.setVisibility(View.VISIBLE);
            // Restarting before start resets a countdown that may be stopped at zero, then counts
            // another 120 seconds.
            countdown.restart();
            countdown.start(120000L);
        }


    }


    public void requestAuthRegisterVerify() {
        hideKeyBoard();
        // An empty code only marks the field and returns, so neither the request nor the progress
        // indicator starts.
        if (code.getText().toString().isEmpty()){
            code.setError("*");
            return;
        }
        code.setError(null);
        showPg(true);
        String req = new RegisterModel().setVerifyParams("authRegisterVerify", username, code.getText().toString()).toJson();
        API.getApis.addRequest(new RequestPacket(FragmentEnterCode.this).setJson(req));
    }

    @Override
    public void authRegisterVerify(ResponseModel response) {
        super.authRegisterVerify(response);
        hideKeyBoard();
        if (response.getResponseCode() == 0) {
            UserModel.getUserInstance().setUsername(username).setPass(password).setMobile(mobile).save();
            new AlertDialog.Builder(getContext()).setTitle(" \n ").setMessage(getString(R.string.user_created)).setCancelable(false).setPositiveButton("ادامه", (dialog, which) -> {
                showFragment(FragmentSP.newInstance(null), false);

            }).show();
        }

        // Cleared for every reply, success or not, so a later countdown end no longer reveals
        // retry.
        countdown.setOnCountdownEndListener(null);
    }

}
