/*
 * Passes tagged messages to Android's Log at verbose, debug, info, warn and error levels, but each
 * method checks DEBUG first, so with it false nothing is written.
 */
package com.ralnorix.photopicker.utils;

import android.util.Log;

public class Logger {
    /**
     * A compile-time false constant, so the compiler can drop every guarded Log call.
     */
    public static final boolean DEBUG = false;
    public static final String TAG = "PhotoPicker";

    public static void v(String msg) {
        if (DEBUG)
            Log.v(TAG, msg);
    }

    public static void d(String msg) {
        if (DEBUG)
            Log.d(TAG, msg);
    }

    public static void e(String msg) {
        if (DEBUG)
            Log.e(TAG, msg);
    }

    public static void e(Throwable throwable) {
        if (DEBUG)
            Log.e(TAG, "", throwable);
    }

    public static void i(String msg) {
        if (DEBUG)
            Log.i(TAG, msg);
    }

    public static void w(String msg) {
        if (DEBUG)
            Log.w(TAG, msg);
    }
}
