/*
 * Shows a guide screen that joins every entry of a string-array resource into one text block, with
 * a next button that opens the RF device list.
 */
package com.oblalio.marsus.page_rf_device;

import Views.TextView;

import android.os.Bundle;

import com.oblalio.marsus.R;
import com.oblalio.marsus.base_classes.CurrentBaseFragment;

public class FragmentDeviceGuide extends CurrentBaseFragment {

    public FragmentDeviceGuide() {
        // Required empty public constructor
    }

    TextView rf_guides;


    public static FragmentDeviceGuide newInstance(Bundle params) {
        FragmentDeviceGuide fragment = new FragmentDeviceGuide_();
        fragment.setArguments(params);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

        showToolbar(false);
        String[] lines = getResources().getStringArray(R.array.rf_devices_guides);

        // Each entry is followed by a newline, so entries {"A","B"} become "A\nB\n"; an empty
        // array sets no text at all.
        String x = "";
        for (int i=0;i<lines.length;i++){
            x += lines[i]+"\n";
        }

        rf_guides.setText(x);

    }

    public void onNext(){
        showFragment(FragmentRFDevices.newInstance(null));
    }


}
