/*
 * Adapts a fixed list of pages to a ViewPager. Each position indexes straight into the list, so
 * the caller sets the order and count.
 */
package com.oblalio.marsus.login_pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of FragmentPager's ViewPager.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> pages;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> pages) {
        // Only the visible page is resumed; the other pages stay at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
