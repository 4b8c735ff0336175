package com.selmenix.wakkaaedu.ui.livePackage.onekeyshare.themes.classic;

import java.util.ArrayList;

/**
 * Lays the cells of a PlatformPage out; the land and port subclasses differ in layout only.
 */
public abstract class PlatformPageAdapter {
    protected final PlatformPage page;
    protected final ArrayList<Object> cells;

    public PlatformPageAdapter(PlatformPage page, ArrayList<Object> cells) {
        this.page = page;
        this.cells = cells;
    }
}
