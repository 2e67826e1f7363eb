/*
 * Inflates a dialog layout and looks up its title, message, two buttons and toolbar by fixed ids.
 * Clicks on both buttons go to one OnBtnEvent callback with the clicked view, so the receiver
 * tells them apart by the view's id.
 */
package com.oblalio.marsus.page_account_settings;

import Views.Button;
import Views.TextView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.oblalio.marsus.R;

public class ClassDialogInjections {
    public TextView title;
    public TextView message;
    public Button btnPos;
    public Button btnNeg;
    public Toolbar toolbar;
    public View dialogLayout ;

    public ClassDialogInjections(Context context, int layoutId, OnBtnEvent event) {
        // With a null parent, the root view's layout_* attributes are not applied.
        this.dialogLayout  = LayoutInflater.from(context).inflate(layoutId , null);
        title = dialogLayout.findViewById(R.id.title);
        message = dialogLayout.findViewById(R.id.msg);
        btnPos = dialogLayout.findViewById(R.id.btn_positive);
        btnNeg = dialogLayout.findViewById(R.id.btn_negative);
        toolbar = dialogLayout.findViewById(R.id.toolbar);

        // Both button ids must exist in the layout, or the lookups give null and these calls
        // throw; title, message and toolbar may be absent without failing here.
        btnPos.setOnClickListener(b -> event.onDialogBtnClicked(b));
        btnNeg.setOnClickListener(b -> event.onDialogBtnClicked(b));
    }

    public interface OnBtnEvent {
        void onDialogBtnClicked(View v);
    }
}
