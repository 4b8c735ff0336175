package com.selmenix.wakkaaedu.utils;

import android.content.Context;

/**
 * Screen size helpers.
 */
public class ConvertDipPx {
    /** The window height in px. */
    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
