/*
 * Gives a ViewPager one page per FragmentPagerItem, using the item's fragment and its title.
 */
package com.selmenix.wakkaaedu.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selmenix.wakkaaedu.entity.FragmentPagerItem;

import java.util.List;

/**
 * One page per FragmentPagerItem, titled by the item.
 */
public class LiveFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * The caller's list itself, not a copy; getCount reads its size on each call.
     */
    private List<FragmentPagerItem> mItems;

    public LiveFragmentPagerAdapter(FragmentManager fm, List<FragmentPagerItem> items) {
        super(fm);
        this.mItems = items;
    }

    @Override
    public Fragment getItem(int position) {
        // Called by FragmentPagerAdapter only when the position has no attached fragment yet.
        return mItems.get(position).mFragment;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mItems.get(position).title;
    }
}
