/*
 * A RecyclerView that adds no behaviour of its own; its two constructors serve creation from code
 * and inflation from XML layouts.
 */
package com.selmenix.wakkaaedu.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The audio room's chat list.
 */
public class ChatRecyclerView extends RecyclerView {
    public ChatRecyclerView(Context context) {
        super(context);
    }

    public ChatRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
