/*
 * Leaves pages and titles to subclasses. The title list fixes the page count, and getItem and
 * getPageTitle index by the same position.
 */
package com.selmenix.wakkaaedu.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * Pager whose pages come from getItemFragment and whose titles come from getMTitles, or from
 * getAutoMTitles when that array is null.
 */
public abstract class NewBaseFragmentPagerAdapter extends FragmentPagerAdapter {

    public NewBaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    protected abstract Fragment getItemFragment(int position);

    protected abstract String[] getMTitles();

    protected abstract List<String> getAutoMTitles();

    public List<String> getTitles() {
        // The array wins whenever it is non-null, even when it is empty; it is fetched a second
        // time to build the list.
        return getMTitles() != null ? Arrays.asList(getMTitles()) : getAutoMTitles();
    }

    @Override
    public Fragment getItem(int position) {
        return getItemFragment(position);
    }

    @Override
    public int getCount() {
        List<String> titles = getTitles();
        // No titles from either source means no pages.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Uses the same title source as getCount, so the positions line up.
        return getTitles().get(position);
    }
}
