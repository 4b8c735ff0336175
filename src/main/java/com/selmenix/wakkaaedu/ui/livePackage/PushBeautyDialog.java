/*
 * A dialog with one beauty checkbox. newInstance stores the starting state in the arguments, and
 * the caller sets the pusher and the BeautyListener through the setters afterwards. Each change of
 * the box switches the pusher's beauty filter and then reports the new state to the listener,
 * skipping either one if it is null.
 */
package com.selmenix.wakkaaedu.ui.livePackage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.alivc.live.pusher.AlivcLivePusher;
import com.selmenix.wakkaaedu.R;

/**
 * 美颜: switches the pusher's beauty filter and tells the listener.
 */
public class PushBeautyDialog extends DialogFragment {
    private AlivcLivePusher mAlivcLivePusher;
    private LivePushFragment.BeautyListener mBeautyListener;

    /**
     * The initial state travels in the arguments bundle, so it survives fragment recreation. The
     * pusher and listener are plain fields, so they are null after recreation until set again.
     */
    public static PushBeautyDialog newInstance(boolean beautyOn) {
        PushBeautyDialog dialog = new PushBeautyDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("beautyOn", beautyOn);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setAlivcLivePusher(AlivcLivePusher alivcLivePusher) {
        this.mAlivcLivePusher = alivcLivePusher;
    }

    public void setBeautyListener(LivePushFragment.BeautyListener beautyListener) {
        this.mBeautyListener = beautyListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Drops the dialog's title bar so only the inflated layout shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_push_beauty, container, false);
        CheckBox beauty = (CheckBox) view.findViewById(R.id.cb_beauty);
        // setChecked runs before the listener is attached, so restoring the state does not call
        // setBeautyOn or the listener.
        beauty.setChecked(getArguments().getBoolean("beautyOn"));
        beauty.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mAlivcLivePusher != null) {
                    mAlivcLivePusher.setBeautyOn(isChecked);
                }
                if (mBeautyListener != null) {
                    mBeautyListener.onBeautySwitch(isChecked);
                }
            }
        });
        return view;
    }
}
