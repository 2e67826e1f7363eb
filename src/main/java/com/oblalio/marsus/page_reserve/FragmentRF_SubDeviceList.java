/*
 * Creates fragments through newInstance, which builds the FragmentRF_SubDeviceList_ subclass and
 * passes the given bundle as its arguments; onResume adds nothing further.
 */
package com.oblalio.marsus.page_reserve;

import android.os.Bundle;

import com.oblalio.marsus.base_classes.CurrentBaseFragment;

public class FragmentRF_SubDeviceList extends CurrentBaseFragment {

    public static FragmentRF_SubDeviceList newInstance(Bundle data) {
        FragmentRF_SubDeviceList fragment = new FragmentRF_SubDeviceList_();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
