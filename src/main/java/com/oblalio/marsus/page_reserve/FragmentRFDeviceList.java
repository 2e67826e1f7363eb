/*
 * A fragment built on the shared base fragment; newInstance returns a FragmentRFDeviceList_
 * carrying the given bundle as arguments, and onResume adds nothing to the base behaviour.
 */
package com.oblalio.marsus.page_reserve;

import android.os.Bundle;

import com.oblalio.marsus.base_classes.CurrentBaseFragment;

public class FragmentRFDeviceList extends CurrentBaseFragment {

    public static FragmentRFDeviceList newInstance(Bundle b) {
        FragmentRFDeviceList fragment = new FragmentRFDeviceList_();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
