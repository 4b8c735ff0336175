/*
 * An Activity subclass that declares no members and adds no behaviour.
 */
package com.selmenix.wakkaaedu.ui.livePackage.wxapi;

import android.app.Activity;

public class WXEntryActivity extends Activity {
}
