/*
 * Fragment holding a view pager and an adapter; newInstance builds the subclass FragmentPager_
 * with the given arguments, so that subclass's view binding and UI-thread callbacks apply to it.
 */
package com.oblalio.marsus.login_pager;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.oblalio.marsus.base_classes.CurrentBaseFragment;

public class FragmentPager extends CurrentBaseFragment {

    ViewPager vpager;
    private ViewPagerAdapter adapter;

    public static FragmentPager newInstance(Bundle bundles) {
        FragmentPager fragmentPager = new FragmentPager_();
        fragmentPager.setArguments(bundles);
        return fragmentPager;
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
