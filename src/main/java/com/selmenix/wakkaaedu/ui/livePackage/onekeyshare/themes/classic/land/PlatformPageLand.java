/*
 * Landscape version of the classic platform page. It asks for landscape orientation and then runs
 * the shared page setup. Through the newAdapter hook it supplies the landscape adapter that lays
 * out the platform cells.
 */
package com.selmenix.wakkaaedu.ui.livePackage.onekeyshare.themes.classic.land;

import com.selmenix.wakkaaedu.ui.livePackage.onekeyshare.OnekeyShareThemeImpl;
import com.selmenix.wakkaaedu.ui.livePackage.onekeyshare.themes.classic.PlatformPage;
import com.selmenix.wakkaaedu.ui.livePackage.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

public class PlatformPageLand extends PlatformPage {

    public PlatformPageLand(OnekeyShareThemeImpl impl) {
        super(impl);
    }

    public void onCreate() {
        // Requested before super.onCreate, so the orientation is in place before the base setup
        // runs.
        requestLandscapeOrientation();
        super.onCreate();
    }

    protected PlatformPageAdapter newAdapter(ArrayList<Object> cells) {
        return new PlatformPageAdapterLand(this, cells);
    }

}
