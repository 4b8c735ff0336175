/*
 * Stand-in for the Aliyun live push SDK's AlivcLivePusher (camera + RTMP stream pusher). Nothing is
 * captured or sent; it keeps the SDK's state machine
 *   created -init-> initialized -startPreview-> previewing -startPush(url)-> pushing <-pause/resume-> paused
 *   pushing|paused -stopPush-> previewing -stopPreview-> initialized;  destroy() from any state
 * throws IllegalStateException for a call the current state does not allow, checks the push URL
 * (rtmp://host/...; anything else is reported through onSDKError and nothing starts), and reports every
 * change to the registered listeners, posted on the main thread as the SDK reports from its own threads.
 */
package com.alivc.live.pusher;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;

public class AlivcLivePusher {

    private enum State { CREATED, INITIALIZED, PREVIEWING, PUSHING, PAUSED, DESTROYED }

    private final Handler main = new Handler(Looper.getMainLooper());
    private State state = State.CREATED;
    private AlivcLivePushCameraTypeEnum camera;
    private String pushUrl;
    private boolean beautyOn = true; // the SDK starts with beauty on

    private AlivcLivePushInfoListener infoListener;
    private AlivcLivePushErrorListener errorListener;
    private AlivcLivePushNetworkListener networkListener;
    private AlivcLivePushBGMListener bgmListener;

    public void init(Context context, AlivcLivePushConfig config) {
        require(State.CREATED);
        camera = config.getCameraType();
        state = State.INITIALIZED;
    }

    public void startPreview(SurfaceView surfaceView) {
        require(State.INITIALIZED);
        state = State.PREVIEWING;
        info(l -> l.onPreviewStarted(this));
        info(l -> l.onFirstFramePreviewed(this));
    }

    public void stopPreview() {
        require(State.PREVIEWING);
        state = State.INITIALIZED;
        info(l -> l.onPreviewStoped(this));
    }

    public void startPush(String url) {
        require(State.PREVIEWING);
        Uri uri = TextUtils.isEmpty(url) ? null : Uri.parse(url);
        if (uri == null || !"rtmp".equalsIgnoreCase(uri.getScheme()) || TextUtils.isEmpty(uri.getHost())) {
            final AlivcLivePushError error = new AlivcLivePushError(-1, "invalid push url: " + url);
            main.post(() -> {
                if (errorListener != null) errorListener.onSDKError(this, error);
            });
            return;
        }
        pushUrl = url;
        state = State.PUSHING;
        info(l -> l.onPushStarted(this));
    }

    public void pause() {
        require(State.PUSHING);
        state = State.PAUSED;
        info(l -> l.onPushPauesed(this));
    }

    public void resume() {
        require(State.PAUSED);
        state = State.PUSHING;
        info(l -> l.onPushResumed(this));
    }

    public void resumeAsync() {
        resume();
    }

    public void stopPush() {
        if (state != State.PAUSED) {
            require(State.PUSHING);
        }
        state = State.PREVIEWING;
        info(l -> l.onPushStoped(this));
    }

    /** Reconnects the running push to the same URL. */
    public void reconnectPushAsync() {
        if (state != State.PAUSED) {
            require(State.PUSHING);
        }
        main.post(() -> {
            if (networkListener != null) {
                networkListener.onReconnectStart(this);
                networkListener.onReconnectSucceed(this);
            }
        });
    }

    public void switchCamera() {
        if (state != State.PREVIEWING && state != State.PAUSED) {
            require(State.PUSHING);
        }
        camera = camera == AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT
                ? AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK : AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT;
    }

    public void setBeautyOn(boolean beautyOn) {
        this.beautyOn = beautyOn;
    }

    public boolean isPushing() {
        return state == State.PUSHING || state == State.PAUSED;
    }

    public AlivcLivePushStatsInfo getLivePushStatsInfo() {
        return new AlivcLivePushStatsInfo(pushUrl);
    }

    public void destroy() {
        state = State.DESTROYED;
        main.removeCallbacksAndMessages(null);
        infoListener = null;
        errorListener = null;
        networkListener = null;
        bgmListener = null;
    }

    public void setLivePushInfoListener(AlivcLivePushInfoListener listener) {
        infoListener = listener;
    }

    public void setLivePushErrorListener(AlivcLivePushErrorListener listener) {
        errorListener = listener;
    }

    public void setLivePushNetworkListener(AlivcLivePushNetworkListener listener) {
        networkListener = listener;
    }

    public void setLivePushBGMListener(AlivcLivePushBGMListener listener) {
        bgmListener = listener;
    }

    private void require(State expected) {
        if (state != expected) {
            throw new IllegalStateException("pusher is " + state + ", needs " + expected);
        }
    }

    private interface Event {
        void fire(AlivcLivePushInfoListener listener);
    }

    private void info(Event event) {
        main.post(() -> {
            if (infoListener != null) {
                event.fire(infoListener);
            }
        });
    }
}
