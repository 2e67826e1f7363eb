/*
 * Recovers a username from a phone number through two presses of the same button. With the code
 * field empty, a press builds an international number from the country picker and the typed digits
 * and requests a code. A zero response code in authResetPasswordByPhone then enables the code and
 * password fields. A second press sends the code, the number and the password, and a zero response
 * in authResetPasswordVerifyByPhone shows the returned username. A failed verify clears and
 * disables the fields.
 */
package com.oblalio.marsus.page_login;

import Views.Button;
import Views.EditText;
import Views.TextView;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rilixtech.CountryCodePicker;
import com.oblalio.marsus.base_classes.CurrentBaseFragment;
import com.oblalio.marsus.models.ResponseModel;
import com.oblalio.marsus.models.UserAccountModel;

public class FragmentForgetUsername extends CurrentBaseFragment {

    /**
     * View references, assigned by the subclass once the layout exists and set back to null when
     * the view is destroyed.
     */
    CountryCodePicker codePicker;
    Button apply;
    EditText phoneNum;
    EditText code;
    TextView username;
    EditText pass;

    /**
     * The number from the last press, passed to whichever request that press sends.
     */
    String phone;
    String name;

    public static FragmentForgetUsername newInstance() {
        Bundle args = new Bundle();
        // Instantiates the subclass, which binds the view fields and runs the callbacks on the UI
        // thread.
        FragmentForgetUsername fragment = new FragmentForgetUsername_();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Disabled again on every resume, so code and password can only be entered after a
        // successful code request enables them.
        code.setEnabled(false);
        pass.setEnabled(false);
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String codePh = codePicker.getSelectedCountryCodeWithPlus();
                String tempPhone = phoneNum.getText().toString();
                if (tempPhone.isEmpty()) {
                    ToastUtils.make().setBgColor(Color.RED).setTextColor(Color.WHITE)
                            .setDurationIsLong(false).show("شماره ای وارد نشده");
                    return;
                }
                // Build the number in international form
                if (tempPhone.startsWith("0")) {
                    // The leading zero is dropped before the country code is prefixed. With +44
                    // selected, 0123456 becomes +44123456.
                    tempPhone = tempPhone.substring(1);
                    phone = codePh + tempPhone;

                }
                // A number typed with its own plus sign is used unchanged, and the picker's code
                // is ignored.
                if (tempPhone.startsWith("+")) {
                    phone = tempPhone;
                } else {

                    phone = codePh + tempPhone;
                }

                if (phone.isEmpty()) {
                    phoneNum.setError("*");
                    return;
                } else {
                    phoneNum.setError(null);
                }
                hideKeyBoard();

                showPg(true);
                // An empty code field selects the first stage. Otherwise a password is required
                // before the verify request is sent.
                if (code.getText().toString().isEmpty()) {
                    requestResetPassCode2(phone);
                } else {
                    if (pass.getText().toString().isEmpty()) {
                        pass.setError("*");
                        // Hides the progress indicator shown just above, because this early return
                        // sends no request.
                        showPg(false);
                        return;
                    }
                    requestResetUsernameVerify(code.getText().toString(),
                            phone,
                            pass.getText().toString()
                    );
                }

            }
        });
    }

    @Override
    public void authResetPasswordByPhone(ResponseModel model) {
        super.authResetPasswordCode(model);
        showPg(false);

        if (model.getResponseCode() == 0) {
            showMessage(true,
                    "در خواست کد با موفقیت ارسال شد\n" +
                            "یک کد ۵ رقمی برای شما ارسال خواهد شد",
                    "انجام شد", null, null, true);
            code.setEnabled(true);
            pass.setEnabled(true);
        } else {
            showMessage(false,
                    "خطایی رخ داده",
                    "انجام نشد", null, null, true);
        }
    }

    @Override
    public void authResetPasswordVerifyByPhone(ResponseModel model) {
        super.authResetPasswordVerifyByPhone(model);
        showPg(false);
        if (model.getResponseCode() == 0) {
            showMessage(true,
                    "بازنشانی رمز عبور با موفقیت انجام شد",
                    "انجام شد", null, null, true);

            // The response data is turned back into JSON and parsed as UserAccountModel, so
            // whatever object the response holds becomes a typed model the username can be read
            // from.
            String data = GsonUtils.toJson(model.getData());
            name = GsonUtils.fromJson(data, UserAccountModel.class).getUsername();
            username.setText(name);
        } else {
            showMessage(false,
                    "خطایی رخ داده",
                    "انجام نشد", null, null, true);
            // Clearing and disabling every input sends the user back to the first stage.
            phoneNum.setText("");
            pass.setText("");
            pass.setEnabled(false);
            code.setText("");
            code.setEnabled(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
