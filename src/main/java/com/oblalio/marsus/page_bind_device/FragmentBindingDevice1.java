/*
 * First screen of the device-binding flow: it shows the toolbar on resume, moves to
 * FragmentBindingDevice2 through onNext, and asks for confirmation before leaving on back.
 */
package com.oblalio.marsus.page_bind_device;

import android.app.AlertDialog;
import android.os.Bundle;

import com.oblalio.marsus.base_classes.CurrentBaseFragment;

public class FragmentBindingDevice1 extends CurrentBaseFragment {

    /**
     * Returns the FragmentBindingDevice1_ subclass rather than this class, so the next-button
     * wiring and the UI-thread callback wrappers defined there apply.
     */
    public static FragmentBindingDevice1 newInstance(Bundle args) {
        FragmentBindingDevice1 fragment = new FragmentBindingDevice1_();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

        showToolbar(true);
    }

    public void onNext() {
        showFragment(FragmentBindingDevice2.newInstance(null), false);
    }

    @Override
    public boolean isBackspaceSupport() {
        new AlertDialog.Builder(getContext())
                .setTitle("اخطار")
                .setMessage("مایل به لغو عملیات اتصال هستید ؟")
                .setPositiveButton("بله", (dialog, which) -> showMainPage())
                .setNegativeButton("خیر", (dialog, which) -> {

                }).show();
        // Always returns false, whatever the user picks; only the dialog's positive button leaves,
        // through showMainPage.
        return false;
    }
}
