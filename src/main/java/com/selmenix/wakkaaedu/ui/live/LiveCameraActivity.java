/*
 * Starts a camera live in two stages. The static startActivity copies the RequestBuilder's extras
 * into the intent, and onCreate sets the photo-controller flag before the base setup runs.
 * initContent then shows PublishLiveFragment instead of the push room. When that fragment saves
 * the live it calls initLiveDetailFragment, which hands over to the inherited showPushFragment, so
 * the pusher is built from the same intent extras. A path passed to onGetPhoto is forwarded only
 * while PublishLiveFragment fills the container.
 */
package com.selmenix.wakkaaedu.ui.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.ui.livePackage.LivePushActivity;

/**
 * 摄像头直播: first PublishLiveFragment (publish a video live), then the push room of the saved
 * live with the camera settings of the RequestBuilder.
 */
public class LiveCameraActivity extends LivePushActivity {

    public static void startActivity(Context context, RequestBuilder builder) {
        Intent intent = new Intent(context, LiveCameraActivity.class);
        // The builder's whole bundle is copied in, so only keys set on it reach the intent. An
        // unset key falls back to the default LivePushActivity reads it with; for example, without
        // a cameraFacing call the front camera is used.
        intent.putExtras(builder.extras);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned ahead of super.onCreate so the value is already in place while the inherited
        // onCreate runs.
        isNeedPhotoController = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContent() {
        // Replaces the base initContent that setupViews calls, so no pusher is created here. The
        // push room comes later through initLiveDetailFragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, PublishLiveFragment.getInstance()).commit();
    }

    /**
     * Called by PublishLiveFragment once the live is saved.
     */
    public void initLiveDetailFragment(int shareState, int liveId) {
        // The argument order swaps here: this method takes shareState first, while
        // showPushFragment takes liveId first.
        showPushFragment(liveId, shareState);
    }

    @Override
    public void onGetPhoto(String path) {
        // The container holds either the publish form or, once the live is saved, the push
        // fragment. In the second case the path is dropped.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof PublishLiveFragment) {
            ((PublishLiveFragment) fragment).onGetPhoto(path);
        }
    }

    /**
     * Camera and bitrate settings (kbps) of the push, carried as intent extras.
     */
    public static class RequestBuilder {
        /**
         * Each setter writes into this one bundle and returns the builder, so calls chain. Calling
         * the same setter again overwrites the earlier value for that key.
         */
        private final Bundle extras = new Bundle();

        public RequestBuilder bestBitrate(int bitrate) {
            extras.putInt(EXTRA_BEST_BITRATE, bitrate);
            return this;
        }

        public RequestBuilder minBitrate(int bitrate) {
            extras.putInt(EXTRA_MIN_BITRATE, bitrate);
            return this;
        }

        public RequestBuilder maxBitrate(int bitrate) {
            extras.putInt("maxBitrate", bitrate);
            return this;
        }

        public RequestBuilder initBitrate(int bitrate) {
            extras.putInt(EXTRA_INIT_BITRATE, bitrate);
            return this;
        }

        public RequestBuilder cameraFacing(int cameraId) {
            // showPushFragment compares this value with the front camera's id, and any other value
            // selects the back camera.
            extras.putInt(EXTRA_CAMERA_ID, cameraId);
            return this;
        }

        public RequestBuilder videoResolution(int resolution) {
            extras.putInt("videoResolution", resolution);
            return this;
        }

        public RequestBuilder frameRate(int fps) {
            extras.putInt("frameRate", fps);
            return this;
        }

        public RequestBuilder portrait(boolean portrait) {
            extras.putBoolean("portrait", portrait);
            return this;
        }
    }
}
