package com.selmenix.wakkaaedu.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Map;

public class MyUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Runs at once on the main thread, otherwise posts there.
     */
    public static void runOnUIThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    /**
     * Map of field title to entered value: false (and a toast naming the field) at the first
     * empty value.
     */
    public static boolean isFillAll(Map<String, String> fillMap) {
        for (Map.Entry<String, String> entry : fillMap.entrySet()) {
            if (TextUtils.isEmpty(entry.getValue() == null ? null : entry.getValue().trim())) {
                CommonToast.showToast("请填写" + entry.getKey());
                return false;
            }
        }
        return true;
    }
}
