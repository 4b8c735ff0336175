/*
 * Portrait version of the classic platform page. It asks for portrait orientation and then runs
 * the shared page setup. Through the newAdapter hook it supplies the portrait adapter that lays
 * out the platform cells.
 */
package com.selmenix.wakkaaedu.ui.livePackage.onekeyshare.themes.classic.port;

import com.selmenix.wakkaaedu.ui.livePackage.onekeyshare.OnekeyShareThemeImpl;
import com.selmenix.wakkaaedu.ui.livePackage.onekeyshare.themes.classic.PlatformPage;
import com.selmenix.wakkaaedu.ui.livePackage.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

public class PlatformPagePort extends PlatformPage {

    public PlatformPagePort(OnekeyShareThemeImpl impl) {
        super(impl);
    }

    public void onCreate() {
        // Requested before super.onCreate, so the orientation is in place before the base setup
        // runs.
        requestPortraitOrientation();
        super.onCreate();
    }

    protected PlatformPageAdapter newAdapter(ArrayList<Object> cells) {
        return new PlatformPageAdapterPort(this, cells);
    }

}
