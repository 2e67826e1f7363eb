/*
 * Account settings screen with two tabs, one to change the password and one to change the email,
 * wired by AndroidAnnotations through the generated FragmentAccountSettings_ subclass. Password
 * change checks the entered old password's SHA-1 against the stored hash and the confirmation
 * against the new password before sending a request. The reset form uses the code field: empty
 * asks for a code, filled verifies it with a new password. A TextWatcher on that field switches
 * newPass2 and the apply2 label. Server results arrive in the auth* overrides or the inline
 * addMetaData callback, and each one turns off the progress shown at submit.
 */
package com.oblalio.marsus.page_account_settings;

import Views.Button;
import Views.EditText;
import Views.ShowHideEditText;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.TabHost;

import com.blankj.utilcode.util.KeyboardUtils;
import com.google.gson.JsonObject;
import com.oblalio.marsus.R;
import com.oblalio.marsus.base_classes.CurrentBaseFragment;
import com.oblalio.marsus.callbacks.RequestCallback;
import com.oblalio.marsus.models.ResponseModel;
import com.oblalio.marsus.models.UserModel;
import com.oblalio.marsus.utils.Utils;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

@EFragment(R.layout.fragment_settings)
public class FragmentAccountSettings extends CurrentBaseFragment implements TabHost.OnTabChangeListener,
        TextWatcher {
    @ViewById
    TabHost host;
    /**
     * Its label is switched between code request and apply by onTextChanged.
     */
    @ViewById
    Button apply2;
    /**
     * Email read from user metadata when the email tab opens; onSetEmail uses it to reject an
     * unchanged address and skips that check when it is null.
     */
    String lastEmail ;

    @ViewById
    ShowHideEditText oldPass ;

    @ViewById
    EditText code , email ;
    @ViewById
    ShowHideEditText newPass2 , newPass, confirm;

    public static FragmentAccountSettings newInstance(Bundle args) {
        // The generated subclass must be created so that the @ViewById fields and @Click methods
        // get bound.
        FragmentAccountSettings page = new FragmentAccountSettings_();
        page.setArguments(args);
        return page;
    }

    @Override
    public void onResume() {
        super.onResume();
        if( !this.isResumed() ){Log.d("" ,"");}
        // getTabWidget is null until setup runs, so the tabs are built once and later resumes do
        // not add duplicate tabs.
        if(host.getTabWidget()==null) {
            host.setup();
            // Tab ids must stay numeric strings because onTabChanged parses them with
            // Integer.parseInt.
            TabHost.TabSpec spec1 = host.newTabSpec("1");
            spec1.setContent(R.id.tab_change_password);
            spec1.setIndicator("تغییر رمز");
            host.addTab(spec1);

            TabHost.TabSpec spec3 = host.newTabSpec("2");
            spec3.setContent(R.id.tab_set_email);
            spec3.setIndicator("تغییر ایمیل");
            host.addTab(spec3);

            host.setOnTabChangedListener(this);
        }

        oldPass.requestFocus();
        KeyboardUtils.showSoftInput(oldPass);

        // Removing before adding keeps repeated resumes from stacking several watchers on the code
        // field.
        code.removeTextChangedListener(this);
        code.addTextChangedListener(this);
        new AlertDialog.Builder(getContext())
                .setTitle("اخطار")
                .setMessage("در صورت تغییر رمز عبور ، فرآیند اتصال به خانه مجددا انجام شود")
                .show();

        showToolbarItems(R.id.img_home);
    }

    @Override
    public void onTabChanged(String tabId) {
        // Switching tabs clears the code and new-password fields; oldPass only receives an empty
        // append, so its text stays.
        code.setText("");
        oldPass.append("");
        newPass2.setText("");
        newPass.setText("");
        confirm.setText("");

        // A non-numeric id throws NumberFormatException; numeric ids other than 1 and 2 only clear
        // the fields.
        switch (Integer.parseInt(tabId)) {
            case 1:
                new AlertDialog.Builder(getContext())
                        .setTitle("اخطار")
                        .setMessage("در صورت تغییر رمز عبور ، فرآیند اتصال به خانه مجددا انجام شود")
                        .show();
                oldPass.requestFocus();
                KeyboardUtils.showSoftInput(oldPass);
                break;
            case 2:
                email.setText("");

                Object metaDataItem = UserModel.getUserInstance().getMetaDataItem("email");
                // A missing metadata entry leaves lastEmail null and the field empty.
                lastEmail = metaDataItem == null ? null : metaDataItem.toString();
                if( lastEmail != null){
                    email.append(lastEmail );
                }

                email.requestFocus();
                KeyboardUtils.showSoftInput(email);
                break;
        }
    }


    @Click
    public void onChangePassApply() {
        hideKeyBoard();

        // Validation stops at the first empty field, marking it with "*".
        if (oldPass.getText().toString().isEmpty()) {
            oldPass.setError("*");
            return;
        } else
            oldPass.setError(null);

        if (newPass.getText().toString().isEmpty()) {
            newPass.setError("*");
            return;
        }
        if (confirm.getText().toString().isEmpty()) {
            confirm.setError("*");
            return;
        }


        String currentPassHashed = UserModel.getUserInstance().getPass();
        String newPasshashed =null;
        // If hashing throws, newPasshashed stays null, and the later same-password test compares
        // against null and is false.
        try { newPasshashed= Utils.SHA1(newPass.getText().toString()); }
        catch (NoSuchAlgorithmException e) { e.printStackTrace(); }
        catch (UnsupportedEncodingException e) { e.printStackTrace(); }

        try {
            // The stored hash is compared case-insensitively, so hex digit case does not matter.
            if (! currentPassHashed.equalsIgnoreCase(Utils.SHA1(oldPass.getText().toString()) ) ) {
                showError("رمز فعلی صحیح نمی باشد.");
            return;}
        } catch (NoSuchAlgorithmException e) { e.printStackTrace();}
        catch (UnsupportedEncodingException e) { e.printStackTrace(); }
        if (currentPassHashed.equalsIgnoreCase(newPasshashed)) {
            showError("رمز جدید و رمز قبلی برابر است");
            return;
        }

        // The confirmation is compared as plain text with the new password, case-sensitively.
        if (! newPass.getText().toString().equals(confirm.getText().toString())) {
            showError("تکرار رمز با رمز جدید برابر نمیباشد");
            return;
        }

        newPass.setError(null);
        // The progress indicator is turned off again in authChangePassword.
        showPg(true);
        requestChangePass(newPass.getText().toString() ,oldPass.getText().toString());
    }

    @Click
    public void onForgetPassApply() {
        hideKeyBoard();
        // An empty code field requests a reset code; with a code present, newPass2 must also be
        // filled before the code and new password are sent for verification.
        if (code.getText().toString().isEmpty()) {
            requestResetPassCode(null);

        } else {
            if (newPass2.getText().toString().isEmpty()) {
                newPass2.setError("*");
                return;
            } else
                newPass2.setError(null);

            requestResetPassVerify( code.getText().toString(), newPass2.getText().toString(), null);
        }
        // Reached only after a request is issued; the empty-newPass2 return skips it.
        showPg(true);
    }



    @Override
    public void onPause() {
        super.onPause();
    }

    @Click
    public void onSetEmail() {
        hideKeyBoard();
        if (email.getText().toString().isEmpty()) {
            email.setError("*");
            return;
        }
        // Exact, case-sensitive comparison with the address loaded when the tab opened.
        if( lastEmail != null && email.getText().toString().equals(lastEmail) ) {
            showError("ایمیل جدید با ایمیل قبلی یکسان میباشد.");
            return;
        }

        email.setError(null);
        showPg(true);

        JsonObject mData = new JsonObject();
        mData.addProperty("email" , email.getText().toString());

        hideKeyBoard();
        email.clearFocus();

        super.addMetaData(mData, new RequestCallback() {
            @Override
            public void onResponse(ResponseModel responseModel) {
                showPg(false);
                // A response code of 0 means success, as in the auth* handlers.
                if(responseModel.getResponseCode() == 0) {
                    showMsg("انجام شد","ایمیل با موفقیت تغییر یافت");
                    // The address is read from the field when the response arrives, so edits made
                    // in between are what gets used.
                    getMainActivity().updateEmail(email.getText().toString());
                    UserModel.getUserInstance().setMetaData(responseModel.getData());
                }
                else
                    showMsg("انجام نشد","خطایی رخ داده");

            }

            @Override
            public void onError(Object... obj) {

                showPg(false);
                showMsg("انجام نشد","خطایی رخ داده");
            }
        });
    }


    public void showMsg(String title, String msg) {

        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(msg)
                .show();
    }


    @Override
    public void authChangePassword(ResponseModel responseModel) {
        super.authChangePassword(responseModel);
        showPg( false);

        if (responseModel.getResponseCode() == 0) {
            showMessage( true ,"رمز عبور با موفقیت تغییر یافت","انجام شد",null,null ,true);
            // Stores the new password and the auth key from the reply on the user model, then
            // saves it.
            UserModel.getUserInstance().setPass(newPass.getText().toString()).setAuthkey(responseModel.getAuthkey()).save();
        } else {

            showMessage( false ,"خطایی رخ داده","انجام نشد",null,null ,true);
        }
    }

    @Override
    public void authResetPasswordCode(ResponseModel responseModel) {
        super.authResetPasswordCode(responseModel);
        showPg( false);
        if (responseModel.getResponseCode() == 0) {
            // Shown when the reset-code request succeeds.
            showMessage( true ,
                    "در خواست کد با موفقیت ارسال شد\n"+"یک کد ۵ رقمی برای شما ارسال خواهد شد","انجام شد",null,null,true);

        } else {
            showMessage( false ,"خطایی رخ داده","انجام نشد",null,null,true);
        }
    }

    @Override
    public void authResetPasswordVerify(ResponseModel responseModel) {
        super.authResetPasswordVerify(responseModel);
        showPg(false);
        if (responseModel.getResponseCode() == 0) {
            showMessage( true ,"بازنشانی رمز عبور با موفقیت انجام شد","انجام شد",null,null,true);

        } else
            showMessage( false ,"خطایی رخ داده","انجام نشد",null,null,true);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Example: typing the first character enables newPass2 and labels apply2 with apply;
        // clearing the field disables newPass2 and restores the code-request label.
        newPass2.setEnabled(charSequence.length() > 0);
        apply2.setText(
                charSequence.length() == 0 ? R.string.code_request : R.string.apply);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
