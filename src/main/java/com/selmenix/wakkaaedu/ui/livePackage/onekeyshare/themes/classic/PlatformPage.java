/*
 * Base of a classic share page: it keeps the theme, builds its adapter in onCreate from the
 * theme's cell list, and records the orientation a subclass asks for.
 */
package com.selmenix.wakkaaedu.ui.livePackage.onekeyshare.themes.classic;

import android.content.pm.ActivityInfo;

import com.selmenix.wakkaaedu.ui.livePackage.onekeyshare.OnekeyShareThemeImpl;

import java.util.ArrayList;

/**
 * The page of a classic share theme listing the theme's cells in the orientation it requests.
 */
public abstract class PlatformPage {
    protected final OnekeyShareThemeImpl impl;
    /**
     * Stays unspecified unless a subclass calls one of the request methods below, which only
     * record the value here.
     */
    protected int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    protected PlatformPageAdapter adapter;

    public PlatformPage(OnekeyShareThemeImpl impl) {
        this.impl = impl;
    }

    public void onCreate() {
        // newAdapter receives the theme's own list object, so the adapter sees later changes to
        // the cells.
        adapter = newAdapter(impl.getCells());
    }

    protected void requestLandscapeOrientation() {
        orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    protected void requestPortraitOrientation() {
        orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    protected abstract PlatformPageAdapter newAdapter(ArrayList<Object> cells);
}
