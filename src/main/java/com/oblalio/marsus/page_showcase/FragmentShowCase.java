/*
 * Shows a start screen with a start button and a checkbox; pressing start optionally records in
 * the disk cache that the screen was seen, then opens the main page.
 */
package com.oblalio.marsus.page_showcase;

import Views.Button;

import android.os.Bundle;
import android.widget.CheckBox;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.oblalio.marsus.base_classes.CurrentBaseFragment;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;

public class FragmentShowCase extends CurrentBaseFragment {

    @ViewById
    Button start;
    @ViewById
    CheckBox checkbox;

    public static FragmentShowCase newInstance(Bundle bundle) {
        // Instantiates the FragmentShowCase_ subclass so that the annotated views and the click
        // handler are wired up.
        FragmentShowCase fsc = new FragmentShowCase_();
        fsc.setArguments(bundle);
        return fsc;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Click(resName = "start")
    public void onStartApp() {
        // Writes KeyShowCase only when the box is checked; an unchecked box leaves any value
        // stored earlier in place.
        if (checkbox.isChecked())
            CacheDiskUtils.getInstance().put( "KeyShowCase","OK");

        showMainPage();
    }
}
