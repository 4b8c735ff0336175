/*
 * Holder that groups one Android MediaPlayer with the ProgressBar and TextView that display it. It
 * also keeps a ResourceBean, an id and the playback counters and flags the caller tracks. The
 * accessors only store and return references and never start, stop or release the player. So
 * whoever owns an instance must manage the player's lifecycle and drop the view references when
 * the views go away.
 */
package com.selmenix.wakkaaedu.bean.net;

import android.media.MediaPlayer;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MediaPlayerBean {

    /**
     * Keeps a reference to a view, so an instance kept longer than its screen also keeps that view
     * reachable.
     */
    private TextView countTv;

    public TextView getCountTv() {
        return countTv;
    }

    public void setCountTv(TextView countTv) {
        this.countTv = countTv;
    }

    private boolean shouldAdd;

    public boolean isShouldAdd() {
        return shouldAdd;
    }

    public void setShouldAdd(boolean shouldAdd) {
        this.shouldAdd = shouldAdd;
    }

    /**
     * playPosition, curse, currenProgress and total are independent ints. No method here keeps
     * them in step with the MediaPlayer; the caller must update them.
     */
    private int playPosition;

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    /**
     * played, shouldAdd and isFinish all default to false, and nothing here sets them from player
     * events.
     */
    private boolean played;

    public boolean isPlayed() {
        return played;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }

    private int curse;

    public int getCurse() {
        return curse;
    }

    public void setCurse(int curse) {
        this.curse = curse;
    }

    private ProgressBar progressBar;

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * The name currenProgress is used as spelled by both accessors, getCurrenProgress and
     * setCurrenProgress.
     */
    private int currenProgress;

    public int getCurrenProgress() {
        return currenProgress;
    }

    public void setCurrenProgress(int currenProgress) {
        this.currenProgress = currenProgress;
    }

    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private boolean isFinish;

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    /**
     * Only the reference is stored; this class calls no MediaPlayer method.
     */
    private MediaPlayer mediaPlayer;

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    private ResourceBean resourceBean;

    public ResourceBean getResourceBean() {
        return resourceBean;
    }

    public void setResourceBean(ResourceBean resourceBean) {
        this.resourceBean = resourceBean;
    }
}
