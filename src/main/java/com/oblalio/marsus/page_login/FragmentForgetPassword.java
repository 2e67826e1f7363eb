/*
 * Runs a two-step password reset screen: the user first asks for a reset code by username or by
 * phone number, then enters the code and a new password twice to apply it. onApply picks the path
 * from which input is visible. It then checks the fields and starts either a code request or a
 * verify request. The matching auth… callbacks hide the progress indicator, report the result, and
 * enable or clear the code and password fields. A successful verify opens FragmentLoginV2 with the
 * username. onCheckedChanged and onTextChanged keep the visible inputs and the button label in
 * step with the user's choices.
 */
package com.oblalio.marsus.page_login;

import Views.Button;
import Views.EditText;
import Views.ShowHideEditText;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rilixtech.CountryCodePicker;
import com.oblalio.marsus.R;
import com.oblalio.marsus.base_classes.CurrentBaseFragment;
import com.oblalio.marsus.models.ResponseModel;
import com.oblalio.marsus.models.UserAccountModel;
import com.oblalio.marsus.page_login_v2.FragmentLoginV2;

/**
 * Serves as the TextWatcher for the code field and as the checked-change listener for both radio
 * buttons. The view fields below are filled in by the FragmentForgetPassword_ subclass once the
 * view exists, so they are null before that and after the view is destroyed.
 */
public class FragmentForgetPassword extends CurrentBaseFragment implements TextWatcher, CompoundButton.OnCheckedChangeListener {

    EditText username;

    CountryCodePicker ccp;

    EditText phoneNum;

    EditText code;

    Button apply;

    ShowHideEditText new_pass;

    ShowHideEditText pass1;

    RadioButton name;

    RadioButton phone;

    /**
     * Full international number built by onApply. It is rebuilt on every apply, and the same value
     * is used for both the code request and the verify request.
     */
    String phone_;

    public static FragmentForgetPassword newInstance(Bundle bundle) {
        // Creates the FragmentForgetPassword_ subclass rather than this class, because the
        // subclass is what binds the view fields and the apply click. A plain instance would leave
        // every field null.
        FragmentForgetPassword fragment = new FragmentForgetPassword_();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Listeners are attached here rather than at creation. The fields are only bound once the
        // view has been created.
        phone.setOnCheckedChangeListener(this);
        name.setOnCheckedChangeListener(this);

        // Each resume locks the code and password inputs again until a code-request response
        // enables them.
        code.setEnabled(false);
        new_pass.setEnabled(false);
        pass1.setEnabled(false);
        // Removing before adding keeps a single watcher on the field when onResume runs more than
        // once.
        code.removeTextChangedListener(this);
        code.addTextChangedListener(this);
    }


    public void onApply() {
        hideKeyBoard();
        // The path is chosen by visibility, which onCheckedChanged sets: a visible phone field
        // means reset by phone, and otherwise the name radio's visibility selects reset by
        // username.
        if (phoneNum.getVisibility() == View.VISIBLE) {
            String cCode = ccp.getSelectedCountryCodeWithPlus();
            String phone = phoneNum.getText().toString();
            if(phone.isEmpty()){
                ToastUtils.getDefaultMaker().setBgColor(Color.RED);
                ToastUtils.getDefaultMaker().setTextColor(Color.WHITE);
                ToastUtils.showShort("شماره ای وارد نشده");
                return;
            }
            // Example: with country code "+98" and input "0912…", the leading zero is dropped and
            // phone_ becomes "+98912…". Input that already starts with "+" is used as typed, and
            // the country code is ignored.
            if (phone.startsWith("0")) {
                phone = phone.substring(1);
                phone_ = cCode + phone;
            }
            if (phone.startsWith("+")) {
                phone_ = phone;
            } else {
                phone_ = cCode + phone;
            }
            if (phone_.isEmpty()) {

                phoneNum.setError("*");
                return;
            } else {
                phoneNum.setError(null);
            }

            hideKeyBoard();
            // An empty code field means step one (ask for a code). A filled one means step two
            // (verify the code and set the new password).
            if (code.getText().toString().isEmpty()) {
                //request code
                requestResetPassCode2(phone_);
            } else {
                if (new_pass.getText().toString().isEmpty()) {
                    new_pass.setError("*");
                    return;
                }
                // The new password must match the repeat field exactly before any verify request
                // is sent.
                if (!new_pass.getText().toString().equals(pass1.getText().toString())) {
                    showError("تکرار رمز صحیح نمیباشد");
                    return;
                }
                //apply
                showPg(true);
                requestResetUsernameVerify(code.getText().toString(), phone_, new_pass.getText().toString());
            }

        } else if (name.getVisibility() == View.VISIBLE) {

            // Username path: step one needs only the username, while step two needs the username,
            // the new password and the matching repeat.
            if (code.getText().toString().isEmpty()) {
                //request code

                if (username.getText().toString().isEmpty()) {
                    username.setError("*");
                    return;
                } else {
                    username.setError(null);
                }
                //send request
                requestResetPassCode(username.getText().toString());
            } else {
                if (new_pass.getText().toString().isEmpty()) {
                    new_pass.setError("*");
                    return;
                } else {
                    new_pass.setError(null);
                }
                //apply
                if (username.getText().toString().isEmpty()) {
                    username.setError("*");
                    return;
                } else {
                    username.setError(null);
                }
                if (new_pass.getText().toString().isEmpty()) {
                    new_pass.setError("*");
                }
                if (new_pass.getText().toString().isEmpty()) {
                    new_pass.setError("*");
                }
                if (!new_pass.getText().toString().equals(pass1.getText().toString())) {
                    showError("تکرار رمز صحیح نمیباشد");
                    return;
                }
                requestResetPassVerify(code.getText().toString(), new_pass.getText().toString(), username.getText().toString());
            }
        }
        // Reached only when no check returned early, so the progress indicator shows only while a
        // request is outstanding. The response callbacks turn it off.
        showPg(true);
    }


    @Override
    public void authResetPasswordCode(ResponseModel model) {
        super.authResetPasswordCode(model);
        //response
        showPg(false);
        // A response code of 0 is treated as success by every reset callback in this class.
        if (model.getResponseCode() == 0) {
            //success
            showMessage(true, "در خواست کد با موفقیت ارسال شد\nیک کد ۵ رقمی برای شما ارسال خواهد شد", "انجام شد", null, null, true);
        } else {
            //error

            showMessage(false, "خطایی رخ داده", "انجام نشد", null, null, true);
        }

        // Runs whatever the result, so after any username code response the user can type the code
        // and the new password.
        code.setEnabled(true);
        new_pass.setEnabled(true);
        pass1.setEnabled(true);
    }

    @Override
    public void authResetPasswordVerify(ResponseModel model) {
        super.authResetPasswordVerify(model);
        showPg(false);
        if (model.getResponseCode() == 0) {
            //success

            UserAccountModel m = GsonUtils.fromJson(GsonUtils.toJson(model.getData()), UserAccountModel.class);

            Bundle bb = new Bundle();
            bb.putString("name", m.getUsername());

            showFragment(FragmentLoginV2.newInstance(bb));
        } else {
            //error
            showMessage(false, "خطایی رخ داده", "انجام نشد", null, null, true);
        }

        // Clears the username, password and code inputs and locks them again on success and on
        // failure. A new attempt therefore starts with a fresh code request.
        username.setText("");

        new_pass.setText("");
        new_pass.setEnabled(false);
        pass1.setEnabled(false);
        code.setText("");
        code.setEnabled(false);
    }

    @Override
    public void authResetPasswordByPhone(ResponseModel model) {
        super.authResetPasswordCode(model);
        //response
        showPg(false);
        if (model.getResponseCode() == 0) {
            //success
            showMessage(true, "در خواست کد با موفقیت ارسال شد\nیک کد ۵ رقمی برای شما ارسال خواهد شد", "انجام شد", null, null, true);

            // Unlike the username path, the phone path unlocks the code and password inputs only
            // when the code request succeeds.
            code.setEnabled(true);
            new_pass.setEnabled(true);
            pass1.setEnabled(true);

        } else {
            //error

            showMessage(false, "خطایی رخ داده", "انجام نشد", null, null, true);
        }
    }


    @Override
    public void authResetPasswordVerifyByPhone(ResponseModel model) {
        super.authResetPasswordVerifyByPhone(model);

        showPg(false);
        if (model.getResponseCode() == 0) {
            //success

            UserAccountModel m = GsonUtils.fromJson(GsonUtils.toJson(model.getData()), UserAccountModel.class);

            Bundle bb = new Bundle();
            bb.putString("name", m.getUsername());

            showFragment(FragmentLoginV2.newInstance(bb));
            // The username field is shown but not editable after a successful reset by phone.
            username.setVisibility(View.VISIBLE);
            username.setEnabled(false);
        } else {
            //error
            showMessage(false, "خطایی رخ داده", "انجام نشد", null, null, true);
            // On failure the phone number, both password fields and the code are cleared, and the
            // inputs are locked until a new code request.
            phoneNum.setText("");
            new_pass.setText("");
            pass1.setText("");
            pass1.setEnabled(false);
            new_pass.setEnabled(false);
            code.setText("");
            code.setEnabled(false);
        }


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    // An entered code switches the button from requesting a code to applying the new password
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: typing the first digit of the code makes the length 1, which enables the
        // new-password field and switches the label to the apply text. Deleting back to empty
        // reverses both.
        new_pass.setEnabled(!(s.length() == 0));
        apply.setText(s.length() == 0 ? R.string.code_request : R.string.apply);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (buttonView.getId() == R.id.name) {
            // Only the newly checked button acts. The callback for the button being unchecked is
            // ignored, so the two calls of one switch cannot undo each other.
            if (isChecked) {
                username.setVisibility(View.VISIBLE);
                phoneNum.setVisibility(View.GONE);
                ccp.setVisibility(View.GONE);
            }
        } else if (buttonView.getId() == R.id.phone) {
            if (isChecked) {
                username.setVisibility(View.GONE);
                phoneNum.setVisibility(View.VISIBLE);
                ccp.setVisibility(View.VISIBLE);
            }
        }
    }
}
