/*
 * A title-less dialog fragment with one confirm button that closes the dialog and then notifies an
 * optional listener. The caller creates it with instance(), sets the listener and shows it through
 * a FragmentManager.
 */
package com.selmenix.wakkaaedu.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.selmenix.wakkaaedu.R;

/**
 * Tells that the live has no playback yet; 确定 closes it and calls the listener.
 */
public class CreatePlaybackDialog extends DialogFragment {
    /**
     * Held only in this field, not in the fragment's arguments; it may stay null, and the click
     * handler checks for that.
     */
    private OnPlaybackClickListener mListener;

    public static CreatePlaybackDialog instance() {
        return new CreatePlaybackDialog();
    }

    public void setListener(OnPlaybackClickListener listener) {
        this.mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the title bar; it runs in onCreateView, before the fragment puts its view into
        // the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_create_playback, container, false);
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs, so the listener can show other UI
                // without this dialog on top.
                dismiss();
                if (mListener != null) {
                    mListener.onClick();
                }
            }
        });
        return view;
    }

    public interface OnPlaybackClickListener {
        void onClick();
    }
}
