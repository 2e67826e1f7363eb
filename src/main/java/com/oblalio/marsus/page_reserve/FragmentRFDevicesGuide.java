/*
 * Guide screen for RF devices: each time it resumes, it hides the toolbar and fills rf_guides with
 * the entries of a string-array resource, and the onNext click opens FragmentRFDevices.
 */
package com.oblalio.marsus.page_reserve;

import Views.TextView;

import android.os.Bundle;

import com.oblalio.marsus.R;
import com.oblalio.marsus.base_classes.CurrentBaseFragment;
import com.oblalio.marsus.page_rf_device.FragmentRFDevices;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;

public class FragmentRFDevicesGuide extends CurrentBaseFragment {

    @ViewById
    TextView rf_guides;

    public static FragmentRFDevicesGuide newInstance(Bundle bundle) {

        FragmentRFDevicesGuide fragmentRFDevicesGuide = new FragmentRFDevicesGuide_();
        fragmentRFDevicesGuide.setArguments(bundle);

        return fragmentRFDevicesGuide;
    }


    @Override
    public void onResume() {
        super.onResume();

        showToolbar(false);

        String[] guides = getResources().getStringArray(R.array.rf_devices_guides);
        String l_guide = "";
        // Each entry gets a trailing newline, so the entries "a" and "b" give "a\nb\n"; an empty
        // array leaves the text empty.
        for (int i = 0; i < guides.length; i++) {
            l_guide += guides[i] + "\n";
        }
        rf_guides.setText(l_guide);
    }


    @Click
    public void onNext() {
        // Passes null as the Bundle for the next fragment.
        showFragment(FragmentRFDevices.newInstance(null));
    }

}
