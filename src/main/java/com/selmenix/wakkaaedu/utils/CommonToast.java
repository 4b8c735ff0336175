/*
 * Both public methods go through show, which drops empty text or a missing application context. It
 * then builds and shows the toast on the main thread through MyUtils.runOnUIThread, running at
 * once when already there.
 */
package com.selmenix.wakkaaedu.utils;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.selmenix.wakkaaedu.EduApplication;

/**
 * Toasts with the application context, from any thread; empty texts are not shown.
 */
public class CommonToast {

    public static void showToast(String text) {
        show(text, false);
    }

    public static void showCenterToast(String text) {
        show(text, true);
    }

    private static void show(final String text, final boolean center) {
        if (TextUtils.isEmpty(text) || EduApplication.getContext() == null) {
            return;
        }
        MyUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(EduApplication.getContext(), text, Toast.LENGTH_SHORT);
                // Only the centred variant moves the toast to the middle of the screen; otherwise
                // the system's default position stays.
                if (center) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        });
    }
}
