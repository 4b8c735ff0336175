package com.selmenix.wakkaaedu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame around the chat list of a live room.
 */
public class EdgeTransparentView extends FrameLayout {

    public EdgeTransparentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
