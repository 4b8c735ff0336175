/*
 * The landscape adapter of the classic share page adds no behaviour to the base; it only passes
 * the page and its cell list up.
 */
package com.selmenix.wakkaaedu.ui.livePackage.onekeyshare.themes.classic.land;

import com.selmenix.wakkaaedu.ui.livePackage.onekeyshare.themes.classic.PlatformPage;
import com.selmenix.wakkaaedu.ui.livePackage.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/**
 * Landscape cell layout.
 */
public class PlatformPageAdapterLand extends PlatformPageAdapter {

    public PlatformPageAdapterLand(PlatformPage page, ArrayList<Object> cells) {
        super(page, cells);
    }
}
