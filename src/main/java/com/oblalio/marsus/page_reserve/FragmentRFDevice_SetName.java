/*
 * A fragment on the shared base fragment; newInstance creates a FragmentRFDevice_SetName_ and
 * attaches the given bundle as its arguments, and onResume only defers to the base.
 */
package com.oblalio.marsus.page_reserve;

import android.os.Bundle;

import com.oblalio.marsus.base_classes.CurrentBaseFragment;

public class FragmentRFDevice_SetName extends CurrentBaseFragment {


    public static FragmentRFDevice_SetName newInstance(Bundle bundle) {
        FragmentRFDevice_SetName fragment = new FragmentRFDevice_SetName_();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();


    }

}
