/*
 * Every read and write goes through the static sp field set by init. Before init, reads return the
 * given default and writes are silently dropped.
 */
package com.selmenix.wakkaaedu.preference_config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide key/value settings in one SharedPreferences file; init(Context) runs at app start.
 */
public class PreferenceUtil {

    private static SharedPreferences sp;

    public static void init(Context context) {
        // The application context is used so the static field never holds on to an activity.
        sp = context.getApplicationContext().getSharedPreferences("wakkaaedu_config", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp == null ? defValue : sp.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        if (sp != null) {
            // commit writes synchronously on the calling thread and returns only once the file is
            // written.
            sp.edit().putString(key, value).commit();
        }
    }

    public static void remove(String key) {
        if (sp != null) {
            sp.edit().remove(key).commit();
        }
    }
}
