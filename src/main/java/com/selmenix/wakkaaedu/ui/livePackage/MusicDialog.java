/*
 * A dialog whose whole view is a horizontal ProgressBar built in code, with the default 0 to 100
 * range, which updateProgress fills as a percentage of the track.
 */
package com.selmenix.wakkaaedu.ui.livePackage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * 背景音乐: shows how far the background music has played.
 */
public class MusicDialog extends DialogFragment {
    private ProgressBar mProgressBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mProgressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
        return mProgressBar;
    }

    public void updateProgress(long progress, long duration) {
        // Ignored before the view exists and when the duration is zero or negative, which also
        // avoids dividing by zero. For example, progress 30000 of duration 120000 gives 25, and
        // integer division truncates any remainder.
        if (mProgressBar != null && duration > 0) {
            mProgressBar.setProgress((int) (progress * 100 / duration));
        }
    }
}
