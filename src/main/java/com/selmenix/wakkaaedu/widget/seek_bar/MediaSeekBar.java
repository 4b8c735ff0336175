/*
 * Forwards SeekBar events to one MediaSeekBarListener. The bar listens to itself and passes on
 * start, drag, stop and every progress change; it does nothing while no listener is set.
 */
package com.selmenix.wakkaaedu.widget.seek_bar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Progress bar of a voice message, in seconds, that the user can drag.
 */
public class MediaSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    private MediaSeekBarListener mListener;

    public MediaSeekBar(Context context) {
        this(context, null);
    }

    public MediaSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Because the bar registers itself, a later setOnSeekBarChangeListener call would replace
        // this and cut off the MediaSeekBarListener.
        setOnSeekBarChangeListener(this);
    }

    public void setCurrentProgress(int progress) {
        setProgress(progress);
    }

    public void setMaxProgress(int max) {
        setMax(max);
    }

    public void setMediaSeekBarListener(MediaSeekBarListener listener) {
        mListener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mListener != null) {
            // A drag reports onDraggingThumb first and then onProgressChange; a call to
            // setCurrentProgress reports only onProgressChange.
            if (fromUser) {
                mListener.onDraggingThumb(progress);
            }
            mListener.onProgressChange(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (mListener != null) {
            // Start and stop report the progress where the thumb is at that moment.
            mListener.onStartDragThumb(getProgress());
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mListener != null) {
            mListener.onStopDragThumb(getProgress());
        }
    }

    public interface MediaSeekBarListener {
        void onStartDragThumb(int currentProgress);

        void onDraggingThumb(int currentProgress);

        void onStopDragThumb(int currentProgress);

        void onProgressChange(int currentProgress);
    }
}
