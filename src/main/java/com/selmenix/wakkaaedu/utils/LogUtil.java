/*
 * All output goes through Log.d under BuildConfig.DEBUG; the one-argument form tags with
 * "wakkaaedu".
 */
package com.selmenix.wakkaaedu.utils;

import android.util.Log;

import com.selmenix.wakkaaedu.BuildConfig;

/**
 * Debug logging, silent in release builds.
 */
public class LogUtil {

    private static final String TAG = "wakkaaedu";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            // Prefixing "" turns a null message into the text "null".
            Log.d(tag, "" + msg);
        }
    }
}
