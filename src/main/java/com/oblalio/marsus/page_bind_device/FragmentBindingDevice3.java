package com.oblalio.marsus.page_bind_device;

import android.os.Bundle;

import com.oblalio.marsus.base_classes.CurrentBaseFragment;

public class FragmentBindingDevice3 extends CurrentBaseFragment {

    /**
     * Creates a new instance of this fragment with the given arguments.
     *
     * @param bundle Arguments for the fragment.
     * @return A new instance of FragmentBindingDevice3.
     */
    public static FragmentBindingDevice3 newInstance(Bundle bundle) {
        // Creates the underscore subclass rather than this class; the given bundle becomes the
        // fragment's arguments.
        FragmentBindingDevice3 fragment = new FragmentBindingDevice3_();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume, so the toolbar is shown each time this page returns to the
        // foreground.
        showToolbar(true);
    }


    public void onFinish() {
        showMainPage();
    }

    @Override
    public boolean isBackspaceSupport() {
        return false;
    }
}
