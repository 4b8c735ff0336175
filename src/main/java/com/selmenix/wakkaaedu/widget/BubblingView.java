package com.selmenix.wakkaaedu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Area where likes bubble up; setRiseDuration sets how long a bubble takes to rise (ms).
 */
public class BubblingView extends FrameLayout {
    private int mRiseDuration = 3000;

    public BubblingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRiseDuration(int riseDuration) {
        this.mRiseDuration = riseDuration;
    }
}
