/*
 * Collects push options from checkboxes and passes them to LivePushActivity. onCreate parses the
 * live id from the intent's string extra. The start button copies each box into the matching
 * LivePushActivity extra, as an int or a boolean, and then closes this screen.
 */
package com.selmenix.wakkaaedu.ui.livePackage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.alivc.live.pusher.AlivcLivePushCameraTypeEnum;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.ui.base.BaseActivity;

/**
 * 推流设置: the push options of a video live ("liveId"), then opens LivePushActivity.
 */
public class PushConfigActivity extends BaseActivity {
    private int mLiveId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The incoming liveId is a String extra but is forwarded as an int, the type
        // LivePushActivity reads it as.
        mLiveId = Integer.parseInt(getIntent().getStringExtra("liveId"));
        setContentView(R.layout.activity_push_config);
    }

    @Override
    protected void setupViews() {
        setTitle("推流设置");
        findViewById(R.id.btn_start_push).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PushConfigActivity.this, LivePushActivity.class);
                intent.putExtra(LivePushActivity.EXTRA_LIVE_ID, mLiveId);
                // Sent as the camera id rather than the enum because LivePushActivity compares
                // ints and treats any non-front id as the back camera.
                intent.putExtra(LivePushActivity.EXTRA_CAMERA_ID, (isChecked(R.id.cb_front_camera)
                        ? AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT : AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK).getCameraId());
                intent.putExtra(LivePushActivity.EXTRA_FLASH, isChecked(R.id.cb_flash));
                intent.putExtra(LivePushActivity.EXTRA_AUDIO_ONLY, isChecked(R.id.cb_audio_only));
                intent.putExtra(LivePushActivity.EXTRA_VIDEO_ONLY, isChecked(R.id.cb_video_only));
                intent.putExtra(LivePushActivity.EXTRA_ASYNC, isChecked(R.id.cb_async));
                // Encoded as 1 for fluency and 0 otherwise; LivePushActivity treats only 1 as
                // fluency first.
                intent.putExtra(LivePushActivity.EXTRA_QUALITY_MODE, isChecked(R.id.cb_fluency) ? 1 : 0);
                // Share status is 1 when the share box is checked, else 0, and LivePushActivity
                // passes it on to LivePushFragment as it is.
                intent.putExtra(LivePushActivity.EXTRA_SHARE_STATUS, isChecked(R.id.cb_share_wx) ? 1 : 0);
                startActivity(intent);
                // finish removes this screen, so backing out of the push does not return here.
                finish();
            }
        });
    }

    /**
     * Every id passed in must be a CheckBox in this layout, since the view is cast without a
     * check.
     */
    private boolean isChecked(int id) {
        return ((CheckBox) findViewById(id)).isChecked();
    }
}
