package com.selmenix.wakkaaedu.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers: toggling it, and telling a screen when it opens or closes (and how high it is).
 */
public class InputMethodUtils {
    private static int keyBoardHeight;

    public static int getKeyBoardHeight() {
        return keyBoardHeight;
    }

    public static void toggleSoftInput(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Watches the activity's visible area: when more than a sixth of the screen is covered at the bottom the
     * keyboard counts as open, and its height is kept for getKeyBoardHeight().
     */
    public static void detectKeyboard(Activity activity, final OnKeyboardEventListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean isOpened;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int covered = root.getRootView().getHeight() - visible.bottom;
                boolean open = covered > root.getRootView().getHeight() / 6;
                if (open != isOpened) {
                    isOpened = open;
                    if (open) {
                        keyBoardHeight = covered;
                        listener.onSoftKeyboardOpened();
                    } else {
                        listener.onSoftKeyboardClosed();
                    }
                }
            }
        });
    }

    public interface OnKeyboardEventListener {
        void onSoftKeyboardOpened();

        void onSoftKeyboardClosed();
    }
}
