/*
 * Stand-in for the Aliyun live push SDK's AlivcLivePushConfig: the options the pusher is initialised with
 * (first camera, audio / video only, flash, quality mode, bitrates in kbit/s). Only the camera changes
 * what this stand-in does; the rest is kept as given.
 */
package com.alivc.live.pusher;

public class AlivcLivePushConfig {
    private AlivcLivePushCameraTypeEnum cameraType = AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT;
    private boolean audioOnly;
    private boolean videoOnly;
    private boolean flash;
    private AlivcQualityModeEnum qualityMode = AlivcQualityModeEnum.QM_RESOLUTION_FIRST;
    private int initialVideoBitrate;
    private int minVideoBitrate;
    private int targetVideoBitrate;

    public void setCameraType(AlivcLivePushCameraTypeEnum cameraType) {
        this.cameraType = cameraType;
    }

    public AlivcLivePushCameraTypeEnum getCameraType() {
        return cameraType;
    }

    public void setAudioOnly(boolean audioOnly) {
        this.audioOnly = audioOnly;
    }

    public void setVideoOnly(boolean videoOnly) {
        this.videoOnly = videoOnly;
    }

    public void setFlash(boolean flash) {
        this.flash = flash;
    }

    public void setQualityMode(AlivcQualityModeEnum qualityMode) {
        this.qualityMode = qualityMode;
    }

    public void setInitialVideoBitrate(int initialVideoBitrate) {
        this.initialVideoBitrate = initialVideoBitrate;
    }

    public void setMinVideoBitrate(int minVideoBitrate) {
        this.minVideoBitrate = minVideoBitrate;
    }

    public void setTargetVideoBitrate(int targetVideoBitrate) {
        this.targetVideoBitrate = targetVideoBitrate;
    }
}
