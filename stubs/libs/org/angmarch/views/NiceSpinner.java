package org.angmarch.views;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the nice-spinner library's NiceSpinner: shows the selected entry of its data source
 * (the first one after attachDataSource); a tap lists all entries, and the one chosen becomes the
 * selection and is reported, by its index in the data source, to the OnItemSelectedListener.
 */
public class NiceSpinner extends AppCompatTextView {

    private List<?> items = new ArrayList<>();
    private int selectedIndex;
    private AdapterView.OnItemSelectedListener listener;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public NiceSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public <T> void attachDataSource(List<T> list) {
        items = list;
        setSelectedIndex(0);
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        setText(index >= 0 && index < items.size() ? String.valueOf(items.get(index)) : "");
    }

    @Override
    public boolean performClick() {
        super.performClick();
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = String.valueOf(items.get(i));
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setItems(labels, null).show();
        dialog.getListView().setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            setSelectedIndex(position);
            if (listener != null) listener.onItemSelected(parent, view, position, id);
        });
        return true;
    }
}
