/*
 * Builds an Alivc live pusher from intent extras and runs it under a push fragment. setupViews
 * looks up the preview SurfaceView and then calls initContent, which subclasses may override; by
 * default it calls showPushFragment with the intent's live id and share status. showPushFragment
 * configures and initialises the pusher, gives it and the surface to a new LivePushFragment,
 * commits that fragment synchronously and only then starts the preview. The activity owns the
 * pusher: getLivePusher exposes it, and onDestroy destroys it and clears the field.
 */
package com.selmenix.wakkaaedu.ui.livePackage;

import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.alivc.live.pusher.AlivcLivePushCameraTypeEnum;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.AlivcQualityModeEnum;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.ui.base.BaseActivity;

/**
 * 视频直播推流页: creates the pusher from the options in the intent (see the EXTRA_ keys; set by
 * PushConfigActivity), hands it to LivePushFragment before the fragment is created, then starts
 * the camera preview under it.
 */
public class LivePushActivity extends BaseActivity {
    public static final String EXTRA_LIVE_ID = "liveId";
    public static final String EXTRA_ASYNC = "async";
    public static final String EXTRA_AUDIO_ONLY = "audioOnly";
    public static final String EXTRA_VIDEO_ONLY = "videoOnly";
    public static final String EXTRA_CAMERA_ID = "cameraId";
    public static final String EXTRA_FLASH = "flash";
    public static final String EXTRA_QUALITY_MODE = "qualityMode";
    public static final String EXTRA_SHARE_STATUS = "shareStatus";
    /** kbps; 0 or absent leaves the pusher's default */
    public static final String EXTRA_INIT_BITRATE = "initBitrate";
    public static final String EXTRA_MIN_BITRATE = "minBitrate";
    public static final String EXTRA_BEST_BITRATE = "bestBitrate";

    /**
     * Null until showPushFragment runs and again after onDestroy, so getLivePusher can return
     * null.
     */
    private AlivcLivePusher mAlivcLivePusher;
    private SurfaceView mSurfaceView;

    /**
     * Told when the push is paused or resumed.
     */
    public interface PauseState {
        void updatePause(boolean paused);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while this window is shown, so the screen does not time out during
        // a push.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_live_push);
    }

    @Override
    protected void setupViews() {
        setNoTitle();
        // Looked up before initContent because showPushFragment needs the surface both for the
        // fragment and for startPreview.
        mSurfaceView = (SurfaceView) findViewById(R.id.preview_view);
        initContent();
    }

    protected void initContent() {
        showPushFragment(getIntent().getIntExtra(EXTRA_LIVE_ID, 0), getIntent().getIntExtra(EXTRA_SHARE_STATUS, 0));
    }

    /**
     * Puts the push room of the live in the container, pushing with the intent's options.
     */
    protected void showPushFragment(int liveId, int shareStatus) {
        Intent it = getIntent();
        // With no cameraId extra the front camera's id is the default, so the comparison below
        // picks the front camera.
        int cameraId = it.getIntExtra(EXTRA_CAMERA_ID, AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT.getCameraId());
        boolean audioOnly = it.getBooleanExtra(EXTRA_AUDIO_ONLY, false);
        boolean videoOnly = it.getBooleanExtra(EXTRA_VIDEO_ONLY, false);
        boolean flash = it.getBooleanExtra(EXTRA_FLASH, false);
        int qualityMode = it.getIntExtra(EXTRA_QUALITY_MODE, 0);
        AlivcLivePushConfig config = new AlivcLivePushConfig();
        // Only the front camera's id counts as front; every other int maps to the back camera.
        config.setCameraType(cameraId == AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT.getCameraId()
                ? AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT : AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK);
        config.setAudioOnly(audioOnly);
        config.setVideoOnly(videoOnly);
        config.setFlash(flash);
        // Quality mode 1, which PushConfigActivity sends for the fluency box, selects fluency
        // first. A value of 0, a missing extra or any other value selects resolution first.
        config.setQualityMode(qualityMode == 1 ? AlivcQualityModeEnum.QM_FLUENCY_FIRST : AlivcQualityModeEnum.QM_RESOLUTION_FIRST);
        // The three bitrates are applied together, and only when the initial one is positive. For
        // example, initBitrate 800 with no minBitrate sets the minimum to 0. An initBitrate of 0
        // leaves all three at the config's defaults and ignores minBitrate and bestBitrate.
        if (it.getIntExtra(EXTRA_INIT_BITRATE, 0) > 0) {
            config.setInitialVideoBitrate(it.getIntExtra(EXTRA_INIT_BITRATE, 0));
            config.setMinVideoBitrate(it.getIntExtra(EXTRA_MIN_BITRATE, 0));
            config.setTargetVideoBitrate(it.getIntExtra(EXTRA_BEST_BITRATE, 0));
        }
        mAlivcLivePusher = new AlivcLivePusher();
        // The application context is passed rather than the activity, so the pusher is not handed
        // a reference to this activity.
        mAlivcLivePusher.init(getApplicationContext(), config);

        LivePushFragment fragment = LivePushFragment.newInstance(liveId, it.getBooleanExtra(EXTRA_ASYNC, false),
                audioOnly, videoOnly, cameraId, flash, qualityMode, shareStatus);
        // Before the fragment's onCreate, which attaches its listeners to the pusher.
        fragment.setAlivcLivePusher(mAlivcLivePusher);
        fragment.setSurfaceView(mSurfaceView);
        // commitNow attaches the fragment synchronously, so the fragment's onCreate has already
        // run, with the pusher set, before startPreview below.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
        mAlivcLivePusher.startPreview(mSurfaceView);
    }

    public AlivcLivePusher getLivePusher() {
        return mAlivcLivePusher;
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first, so the fragments are torn down while the pusher still
        // exists. destroy then releases the pusher, and clearing the field makes a second pass
        // skip it.
        super.onDestroy();
        if (mAlivcLivePusher != null) {
            mAlivcLivePusher.destroy();
            mAlivcLivePusher = null;
        }
    }
}
