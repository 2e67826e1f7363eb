/*
 * Lets the user view and change an alarm timeout in minutes, while requests and replies carry it
 * in seconds. On creation it asks for the current value. The reply reaches secalarmtimeout, which
 * divides by 60 and fills both the text field and the seek bar. The two widgets mirror each other:
 * typing moves the bar through the TextWatcher callbacks, and onSeekChanged copies the bar back
 * into the text. onApply checks the text, multiplies it by 60 and sends it. A reply whose command
 * is SetModuleParamVal shows a result toast instead of updating the widgets.
 */
package com.oblalio.marsus;

import Views.Button;
import Views.EditText;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.oblalio.marsus.base_classes.CurrentBaseFragment;
import com.oblalio.marsus.models.ResponseModel;

public class FragmentAlarmSettings extends CurrentBaseFragment implements TextWatcher {


    EditText minutes;
    SeekBar seekBar;
    Button apply;

    public static FragmentAlarmSettings newInstance(Bundle bundle) {

        // Builds the FragmentAlarmSettings_ subclass rather than this class, and attaches the
        // bundle as its arguments.
        FragmentAlarmSettings fragment = new FragmentAlarmSettings_();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestgetAlarmTimeOut();
    }

    public void onApply() {

        String valStr = minutes.getText().toString();

        // Empty text and zero are rejected with an error mark. Text that is not a number makes
        // parseInt throw instead.
        if (valStr.isEmpty() || Integer.parseInt(minutes.getText().toString()) == 0) {
            minutes.setError("*");
            return;
        }

        // For example, "5" minutes is sent as "300" seconds.
        int second = Integer.parseInt(valStr) * 60;
        hideKeyBoard();
        minutes.clearFocus();
        minutes.setError(null);
        showPg(true);
        requestSetAlarmTimeOut(String.valueOf(second));

    }

    @Override
    public void secalarmtimeout(ResponseModel responseModel) {
        super.secalarmtimeout(responseModel);


        // The progress indicator is hidden before the resumed check, so it turns off even when the
        // fragment is in the background.
        showPg(false);

        if (!isResumed()) return;

        if (responseModel.getCommand().toString().equalsIgnoreCase("SetModuleParamVal")) {


            // Response code 0 selects the second message. Any other code selects the first.
            String T = responseModel.getResponseCode() != 0 ? "انجام نشد" : "انجام شد";
            ToastUtils.getDefaultMaker().setTextColor(Color.WHITE);
            ToastUtils.getDefaultMaker().setBgColor(ContextCompat.getColor(getContext(), R.color.mds_green_900));
            ToastUtils.showLong(T);
            return;
        }

        // Integer division drops leftover seconds, so 330 seconds shows as 5 minutes.
        int min = Integer.parseInt(responseModel.getVal().toString()) / 60;
        minutes.setText(String.valueOf(min));
        seekBar.setProgress(min);

    }

    @Override
    public void onError(Object... args) {
        super.onError(args);
        showPg(false);
    }

    public void onSeekChanged() {

        // Writing only when the text differs stops onTextChanged from setting the bar again with
        // the same value.
        if (!minutes.getText().toString().equalsIgnoreCase(String.valueOf(seekBar.getProgress())))
            minutes.setText(String.valueOf(seekBar.getProgress()));


    }

    @Override
    public void onResume() {
        super.onResume();
        showToolbarItems(R.id.img_home);

  
        // Removing the watcher first keeps it registered once, even though onResume runs on every
        // return to the fragment.
        minutes.removeTextChangedListener(this);
        minutes.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Cleared text leaves the bar where it was. Text that is not a number would make parseInt
        // throw here.
        if (minutes.getText().toString().isEmpty())
            return;
        seekBar.setProgress(Integer.parseInt(minutes.getText().toString()));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
