/*
 * The portrait adapter of the classic share page adds no behaviour to the base; it only passes the
 * page and its cell list up.
 */
package com.selmenix.wakkaaedu.ui.livePackage.onekeyshare.themes.classic.port;

import com.selmenix.wakkaaedu.ui.livePackage.onekeyshare.themes.classic.PlatformPage;
import com.selmenix.wakkaaedu.ui.livePackage.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/**
 * Portrait cell layout.
 */
public class PlatformPageAdapterPort extends PlatformPageAdapter {

    /**
     * Passes the page and cell list to the base unchanged.
     */
    public PlatformPageAdapterPort(PlatformPage page, ArrayList<Object> cells) {
        super(page, cells);
    }
}
