/*
 * Pairs a tab title with its Fragment in public fields set once by the constructor.
 */
package com.selmenix.wakkaaedu.entity;

import android.support.v4.app.Fragment;

public class FragmentPagerItem {
    public String title;
    public Fragment mFragment;

    public FragmentPagerItem(String title, Fragment fragment) {
        this.title = title;
        this.mFragment = fragment;
    }
}
