/*
 * Message bean that adds list-display and audio-playback state to every field inherited from
 * MsgReceiveBean. The added state is a share-rank list, an upload status, a fake-data flag, a UI
 * position, an audio play position, a progress value and a play flag. getItemType returns 0 for
 * every instance. An adapter that picks layouts by item type will therefore show all of these
 * messages with one view type.
 */
package com.selmenix.wakkaaedu.bean.net;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ALiveMsgListBean extends MsgReceiveBean implements MultiItemEntity {

    private List<LiveShareRankResp.ResultBean.ListBean> shareList;

    public List<LiveShareRankResp.ResultBean.ListBean> getShareList() {
        return shareList;
    }

    public void setShareList(List<LiveShareRankResp.ResultBean.ListBean> shareList) {
        this.shareList = shareList;
    }

    /**
     * Holds a plain int with no initializer, so it reads 0 until setUploadStatus is called.
     */
    private int uploadStatus;

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    /**
     * Defaults to false; its getter is isFakeData and its setter is setFakeData.
     */
    private boolean isFakeData;

    /**
     * Returns a constant, so no field set on this object changes the adapter view type it reports.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    public boolean isFakeData() {
        return isFakeData;
    }

    public void setFakeData(boolean fakeData) {
        isFakeData = fakeData;
    }

    private int uiPosition;

    public int getUiPosition() {
        return uiPosition;
    }

    public void setUiPosition(int uiPosition) {
        this.uiPosition = uiPosition;
    }

    private int audioPlayPosition;

    public int getAudioPlayPosition() {
        return audioPlayPosition;
    }

    public void setAudioPlayPosition(int audioPlayPosition) {
        this.audioPlayPosition = audioPlayPosition;
    }

    private int currentProgress;

    public int getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }

    /**
     * Defaults to false; the accessors isPlay and setPlay only store and return it and start no
     * playback.
     */
    private boolean isPlay;

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }
}
