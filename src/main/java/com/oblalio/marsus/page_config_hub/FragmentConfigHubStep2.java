/*
 * Second step of hub setup: it shows the hub's SSID and a spinner of SSIDs, both read from the
 * shared WiFiListModel, and asks for a password only when the chosen network is encrypted.
 * onContinue checks the password, then advances at once if the device is already on the hub's
 * network; otherwise it opens the system Wi-Fi picker on Android N and later, or connects to the
 * hub by itself on older versions. nextStep stores the chosen network's index and password in
 * WiFiListModel and shows the next step. afterView needs the view fields already bound.
 */
package com.oblalio.marsus.page_config_hub;

import Views.Button;
import Views.ShowHideEditText;
import Views.TextView;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.oblalio.marsus.R;
import com.oblalio.marsus.base_classes.CurrentBaseFragment;
import com.oblalio.marsus.models.WiFiListModel;
import com.oblalio.marsus.utils.WiFiUtils;
import com.thanosfisherman.wifiutils.WifiUtils;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;

public class FragmentConfigHubStep2 extends CurrentBaseFragment {

    /**
     * View fields are not assigned in this class; afterView and onContinue expect them bound
     * before they run.
     */
    NiceSpinner ssid_list;
    Button btn_continue;
    ShowHideEditText appass;
    TextView txtview_ssid;
    TextView msg;

    public static FragmentConfigHubStep2 newInstance(Bundle bundle) {
        // Creates a FragmentConfigHubStep2_ instance, typed as this class, and attaches the given
        // arguments.
        FragmentConfigHubStep2 fragment = new FragmentConfigHubStep2_();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void afterView() {
        showToolbarItems(R.id.img_home);
        txtview_ssid.setText(WiFiListModel.getInstance().getHubSSID());
        List<String> dataset = new ArrayList<>();
        // A blank entry at index 0 means SSID k appears at spinner position k+1; onItemSelected
        // and nextStep both subtract one.
        dataset.add("");
        dataset.addAll(WiFiListModel.getInstance().getSsidList());
        ssid_list.attachDataSource(dataset);
        ssid_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // the first entry of the spinner is the empty placeholder, so shift by one
                if (position == 0)
                    return;
                // Position 3, for example, reads scan result 2; this relies on getScanResults
                // being in the same order as getSsidList.
                ScanResult scanResult = WiFiListModel.getInstance().getScanResults().get(position - 1);
                // INVISIBLE rather than GONE keeps the password field's space, so the layout does
                // not shift when switching networks.
                if(WiFiUtils.with(getContext()).isWiFiEncrypted(scanResult))
                    appass.setVisibility(View.VISIBLE);
                else
                    appass.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    public void onContinue() {
        appass.clearFocus();
        hideKeyBoard();
        String pass = appass.getText().toString();
        // A password is required only when the field is shown; for an open network an empty
        // password passes.
        if (appass.getVisibility() == View.VISIBLE && pass.isEmpty()) {
            appass.setError("*");
            return;
        }

        String ssid = txtview_ssid.getText().toString();
        // If the device is already on the hub's network, no connection attempt is needed.
        if (WiFiUtils.with(getContext()).isWiFiEnabledBySSID(ssid)) {
            nextStep();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The message places the SSID on its own line between two fixed lines.
            String message = "به صفحه تنظیمات رفته و به شبکه\n";
            message += String.format("%s\n",ssid);
            message += "متصل شوید\n";
            TextView tv = new TextView(getContext());
            tv.setText(message);
            tv.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 30, 10, 10);
            tv.setLayoutParams(params);
            new AlertDialog.Builder(getContext())
                    .setTitle("     ")
                    .setView(tv)
                    .setNegativeButton("انصراف",null)
                    .setPositiveButton("برو", (dialogInterface, i) -> {
                        // This branch never calls nextStep; the user joins the network in system
                        // settings and presses continue again.
                        startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
                    })
                    .show();

        } else {
            // On versions before N the app joins the hub network itself with an empty password.
            connectTo(txtview_ssid.getText().toString());
        }
    }

    private void connectTo(String ssid) {
        showPg(true);
        msg.setText("در حال اتصال...");
        WifiUtils.withContext(getContext())
                .connectWith(ssid, "")
                .setTimeout(10000)
                .onConnectionResult(connected -> {
                    showPg(false);
                    // Both the library's connected flag and the app's own network check must be
                    // true before advancing.
                    if (connected && isWiFiConnectedToNetwork()){
                        String message = "اتصال به\n";
                        message += txtview_ssid.getText().toString() + "\n";
                        message += "با موفقیت انجام شد\n";
                        msg.setText(message);
                        nextStep();
                    }
                    else {
                        String message = "خطا در برقراری اتصال به\n";
                        message += ssid;
                        msg.setText(message);
                    }
                })
                .start();
    }

    private void nextStep(){
        // Spinner position 2 gives list index 1; if the blank entry is still selected the index is
        // -1.
        int listIndicator = ssid_list.getSelectedIndex() - 1;
        WiFiListModel.getInstance().setApNameByIndex(listIndicator);
        WiFiListModel.getInstance().setApPass(appass.getText().toString());
        showFragment(FragmentConfigHubStep3V2.newInstance(null), false);
    }
}
