/*
 * Shows a bottom sheet offering an audio or a video live broadcast, plus a cancel button. Audio
 * opens PublishLivePrevueActivity. Video opens LiveCameraActivity with a fixed set of capture
 * settings. Each choice dismisses the sheet after starting its activity.
 */
package com.selmenix.wakkaaedu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.ui.live.LiveCameraActivity;
import com.selmenix.wakkaaedu.ui.live.PublishLivePrevueActivity;

public class PublishLiveDialog extends Dialog {
    private Context mContext;

    public PublishLiveDialog(Context context) {
        super(context, R.style.BottomDialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The click listeners below are attached after setContentView, because findViewById
        // searches the content set here.
        setContentView(R.layout.dialog_publish_live);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.audio_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, PublishLivePrevueActivity.class));
                dismiss();
            }
        });

        findViewById(R.id.vedio_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The capture settings are fixed: bitrate 600 to start and as the target, kept
                // between 500 and 800; 30 frames per second; camera facing 1; resolution 4; not
                // portrait.
                int videoResolution = 4;
                int VIDEO_FRONT = 1;
                int _30FPS = 30;
                int BITRATE_600 = 600;
                int BITRATE_500 = 500;
                int BITRATE_800 = 800;
                boolean portrait = false;

                LiveCameraActivity.RequestBuilder requestBuilder = new LiveCameraActivity.RequestBuilder()
                        .bestBitrate(BITRATE_600).cameraFacing(VIDEO_FRONT).videoResolution(videoResolution)
                        .portrait(portrait).minBitrate(BITRATE_500).maxBitrate(BITRATE_800)
                        .frameRate(_30FPS).initBitrate(BITRATE_600);
                LiveCameraActivity.startActivity(mContext, requestBuilder);
                // The sheet is dismissed after launching, so it is gone when the user comes back
                // from the camera screen.
                dismiss();
            }
        });
        findViewById(R.id.rl_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


}
