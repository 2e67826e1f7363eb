/*
 * This stub offers a fixed list of eight countries, selects Iran first, shows only the dial code
 * and does not read attrs; the library lists every country.
 */
package com.rilixtech;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Stand-in for the countrycodepicker library's CountryCodePicker: shows the selected country's
 * dial code (Iran, +98, at first); a tap lists the countries, and the one chosen becomes the
 * selection.
 */
public class CountryCodePicker extends AppCompatTextView {

    private static final String[][] COUNTRIES = {
            {"Iran", "98"}, {"Afghanistan", "93"}, {"Iraq", "964"}, {"Turkey", "90"},
            {"United Arab Emirates", "971"}, {"Germany", "49"}, {"United Kingdom", "44"},
            {"United States", "1"}};

    private int selected;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CountryCodePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        select(0);
    }

    public String getSelectedCountryCodeWithPlus() {
        return "+" + COUNTRIES[selected][1];
    }

    private void select(int index) {
        selected = index;
        setText(getSelectedCountryCodeWithPlus());
    }

    @Override
    public boolean performClick() {
        super.performClick();
        CharSequence[] labels = new CharSequence[COUNTRIES.length];
        for (int i = 0; i < labels.length; i++) labels[i] = COUNTRIES[i][0] + " +" + COUNTRIES[i][1];
        new AlertDialog.Builder(getContext()).setItems(labels, (dialog, which) -> select(which)).show();
        return true;
    }
}
