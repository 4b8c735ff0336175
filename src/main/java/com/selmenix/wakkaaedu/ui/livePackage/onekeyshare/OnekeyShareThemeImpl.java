package com.selmenix.wakkaaedu.ui.livePackage.onekeyshare;

import java.util.ArrayList;

/**
 * A one-key share sheet theme: the cells (platforms and CustomerLogo entries) its pages show.
 */
public class OnekeyShareThemeImpl {
    private final ArrayList<Object> cells = new ArrayList<>();

    public ArrayList<Object> getCells() {
        return cells;
    }
}
