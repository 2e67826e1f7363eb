/*
 * Sends hub settings through a ConfigManagerThread and shows its progress. The tag on apply drives
 * onApply: 0 means a run is active, 100 means success was shown and a tap leaves for the main
 * page, and null or any other value starts configHub. The thread reports back through
 * onCallbackMessage, which moves view updates onto the UI thread, and onPause stops any thread
 * still running.
 */
package com.oblalio.marsus.page_config_hub;

import Views.Button;
import Views.TextView;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.oblalio.marsus.R;
import com.oblalio.marsus.base_classes.CurrentBaseFragment;
import com.oblalio.marsus.models.HubPacketModel;
import com.oblalio.marsus.models.UserModel;
import com.oblalio.marsus.models.WiFiListModel;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;

public class FragmentConfigHubStep3 extends CurrentBaseFragment {

    public static FragmentConfigHubStep3 newInstance(Bundle bundle){
        // Returns the subclass so that the @ViewById fields and the @Click handler are wired up.
        FragmentConfigHubStep3 fragmentConfigHubStep3 = new FragmentConfigHubStep3_();
        fragmentConfigHubStep3.setArguments(bundle);
        return fragmentConfigHubStep3;
    }

    @Override
    public void onResume() {
        super.onResume();
        showToolbarItems(R.id.img_home);
        // Reads the SSID from the shared WiFiListModel on every resume, so changes made elsewhere
        // appear when returning here.
        ssid.setText(WiFiListModel.getInstance().getHubSSID());
    }

    private ConfigManagerThread configManagerThread;

    @Click(R.id.apply)
    public void onApply() {
        // The tag is cast to Integer, so only the values 0 and 100 are expected; any other tag
        // type would throw.
        if (apply.getTag() != null && ((Integer) apply.getTag()) == 0) {
            ToastUtils.showShort("لطفا تا اتمام فرآیند منتظر بمانید");
        } else if (apply.getTag() != null && ((Integer) apply.getTag()) == 100) {
            if (configManagerThread != null) {
                configManagerThread.onStop();
                configManagerThread = null;
            }
            showMainPage();
        } else {
            // Starting is refused while mobile data is on; the user only gets a dialog and the tag
            // is unchanged.
            if (NetworkUtils.isMobileData()) {
                new AlertDialog.Builder(getContext()).setTitle("اخطار").setMessage("برای ادامه باید دیتای موبایل را خاموش نمایید").show();
            } else {
                configHub();
            }
        }
    }

    public void configHub() {
        hideKeyBoard();
        hideKeyBoard();
        UserModel.getUserInstance().setApusername(WiFiListModel.getInstance().getApName()).setApname(WiFiListModel.getInstance().getApName()).setAppassword(WiFiListModel.getInstance().getApPass()).setUrl("hub.example:2020");

                String outputJson = new HubPacketModel().setMethodName("f_set_params").setTarget(1).setArgs(UserModel.getUserInstance()).toJson();
                msg.setTextColor(Color.GRAY);
                msg.setTextSize(14);
                msg.setText("لطفا منتظر بمانید...");
                // Setting the tag to 0 before starting the thread makes further taps show a toast
                // instead of starting a second run.
                apply.setTag(0);
                // Start the config thread; it reports back through onCallbackMessage
                configManagerThread = new ConfigManagerThread(getContext(), outputJson).setCallback(this);
                configManagerThread.start();

    }


    @Override
    public void onCallbackMessage(Object... objects) {
        // objects[0] must be an Integer code: 3 calls onSuccess, 5 puts the int in objects[1] in
        // percent, 8 stops the thread and shows the String in objects[1] in red, and 11 connects
        // to the SSID in objects[1].
        if (((int) objects[0]) == 3) {
            getActivity().runOnUiThread(this::onSuccess);
        } else if (((int) objects[0]) == 5) {
            int percentValue = (int) objects[1];
            getActivity().runOnUiThread(() -> {
                msg.setTextColor(Color.GRAY);
                msg.setTextSize(14);
                msg.setText("در حال بروز رسانی خانه...");
                percent.setText(String.valueOf(percentValue) + " %");
            });
        } else if (((int) objects[0]) == 8) {
            if (configManagerThread != null) {
                configManagerThread.onStop();
                configManagerThread = null;
            }
            String textMsg = (String) objects[1];
            getActivity().runOnUiThread(() -> {
                msg.setTextColor(Color.RED);
                msg.setTextSize(18);
                msg.setText(textMsg);
                // Clearing the tag lets the next tap start a new run.
                apply.setTag(null);
            });
        } else if (((int) objects[0]) == 11) {
            String ssid = (String) objects[1];
            // A local copy is used because connectToPreConfiguredWiFi runs on the calling thread
            // and the field may be cleared by onPause meanwhile; the result still goes to the
            // thread that asked.
            ConfigManagerThread thread = configManagerThread;
            boolean result = connectToPreConfiguredWiFi(ssid);
            if (thread != null) {
                thread.onWiFiConnectionResult(result);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (configManagerThread != null) {
            configManagerThread.onStop();
            configManagerThread = null;
            // Only an active run (tag 0) is reset; a finished state of 100 is kept.
            if (apply.getTag() != null && ((Integer) apply.getTag()) == 0) {
                apply.setTag(null);
            }
        }
    }

    @ViewById
    Button apply;
    @ViewById
    TextView ssid;
    @ViewById
    TextView msg;
    @ViewById
    TextView percent;

    public void onSuccess() {
        Log.d("TagConfig", "OnSuccess hub config");
        msg.setTextColor(Color.parseColor("#008f5f"));
        msg.setTextSize(14);
        msg.setText("بروز رسانی با موفقیت انجام شد");
        // Tag 100 makes the next tap stop any remaining thread and open the main page.
        apply.setTag(100);
        apply.setBackgroundTint(R.color.mds_green_900);
        apply.setText("پایان");
    }
}
