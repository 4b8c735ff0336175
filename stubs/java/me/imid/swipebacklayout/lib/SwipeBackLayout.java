/*
 * Stand-in for SwipeBackLayout (me.imid.swipebacklayout): holds which screen edges are tracked and turns a
 * horizontal swipe that starts at the tracked left edge and crosses a third of the window into finish()
 * of its activity. It does not slide the content while dragging.
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.view.MotionEvent;

public class SwipeBackLayout {

    public static final int EDGE_LEFT = 1;

    private final Activity activity;
    private int edgeFlags = EDGE_LEFT;
    private boolean tracking;
    private float downX;
    private float downY;

    public SwipeBackLayout(Activity activity) {
        this.activity = activity;
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
    }

    /** Fed every touch of the activity; finishes it at the end of a swipe back. */
    public void onTouch(MotionEvent ev) {
        float edge = 20 * activity.getResources().getDisplayMetrics().density;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracking = (edgeFlags & EDGE_LEFT) != 0 && ev.getX() <= edge;
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                int width = activity.getWindow().getDecorView().getWidth();
                if (tracking && dx > width / 3f && dx > Math.abs(ev.getY() - downY)) {
                    activity.finish();
                }
                tracking = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                break;
        }
    }
}
