/*
 * A bottom sheet with camera, album and cancel options, built on AbsDialogFragment. The first two
 * pass the choice to an IOnSelect listener and leave closing the dialog to it; cancel only
 * dismisses.
 */
package com.selmenix.wakkaaedu.widget.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmenix.wakkaaedu.R;

/**
 * Bottom dialog to take a picture with the camera or pick one from the album.
 */
public class AvatarChoseFragment extends AbsDialogFragment {
    /**
     * Called with no null check, so setIOnSelect must run before the user taps camera or album.
     */
    private IOnSelect mListener;

    public static AvatarChoseFragment instance() {
        return new AvatarChoseFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog is started, so the gravity and size are applied
        // in onStart rather than in initView.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // Full width and only as tall as its content, like a bottom sheet.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.dialog_avatar_chose, null);
        v.findViewById(R.id.camera_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open here; the listener decides whether to dismiss it.
                mListener.openCamara();
            }
        });
        v.findViewById(R.id.album_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.openGallary();
            }
        });
        v.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return v;
    }

    public void setIOnSelect(IOnSelect mListener) {
        this.mListener = mListener;
    }

    public interface IOnSelect {
        void openCamara();

        void openGallary();
    }
}
