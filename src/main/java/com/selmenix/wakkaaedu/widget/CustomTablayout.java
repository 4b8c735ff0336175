package com.selmenix.wakkaaedu.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.List;

/**
 * Tab row bound to a ViewPager, titled from setTitles.
 */
public class CustomTablayout extends TabLayout {
    private List<String> mTitles;

    public CustomTablayout(Context context) {
        super(context);
    }

    public CustomTablayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitles(List<String> titles) {
        this.mTitles = titles;
    }

    /**
     * Builds one tab per page and selects the given page.
     */
    public void setViewPager(ViewPager viewPager, int position) {
        setupWithViewPager(viewPager);
        for (int i = 0; mTitles != null && i < mTitles.size() && i < getTabCount(); i++) {
            getTabAt(i).setText(mTitles.get(i));
        }
        viewPager.setCurrentItem(position);
    }
}
