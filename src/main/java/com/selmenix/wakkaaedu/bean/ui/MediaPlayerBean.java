/*
 * Keeps, for one audio entry, the MediaPlayer and ResourceBean together with the ProgressBar and
 * TextView that show its progress and count. Code that drives playback can therefore update that
 * row's views from the same object. Progress is held as playPosition, saved on switching, plus
 * currenProgress and total, with the finish, played and shouldAdd flags alongside. All fields are
 * set from outside; the class has no logic, and each field starts at null, 0 or false.
 */
package com.selmenix.wakkaaedu.bean.ui;

import android.media.MediaPlayer;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Describe: 播放音频单条的实体
 * <p>
 */

public class MediaPlayerBean {

    /**
     * Set only through setId; the class assigns no value itself, so it stays 0 until then.
     */
    private int id;
    /**
     * 是否播放完成
     */
    private boolean isFinish;
    /**
     * 当前播放的实体类
     */
    private MediaPlayer mediaPlayer;
    /**
     * 当前的资源类
     */
    private ResourceBean resourceBean;

    /**
     * 记录当前的播放进度，切换的时候记录播放的进度
     */
    private int playPosition;
    /**
     * 当前是否播放过
     */
    private boolean played;
    /**
     * 当前资源的进度状态
     */
    private int curse;
    /**
     * 总时长
     */
    private int total;
    /**
     * 当前播放的进度
     */
    private int currenProgress;
    /**
     * 进度条
     */
    private ProgressBar progressBar;
    /**
     * 满足条件添加分值
     */
    private boolean shouldAdd;

    /**
     * 计数的控件
     */
    private TextView countTv;

    public TextView getCountTv() {
        return countTv;
    }

    public void setCountTv(TextView countTv) {
        this.countTv = countTv;
    }

    public boolean isShouldAdd() {
        return shouldAdd;
    }

    public void setShouldAdd(boolean shouldAdd) {
        this.shouldAdd = shouldAdd;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public boolean isPlayed() {
        return played;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }

    public int getCurse() {
        return curse;
    }

    public void setCurse(int curse) {
        this.curse = curse;
    }

    /**
     * Holding the view lets playback progress be written straight to this entry's bar rather than
     * looked up again.
     */
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public int getCurrenProgress() {
        return currenProgress;
    }

    public void setCurrenProgress(int currenProgress) {
        this.currenProgress = currenProgress;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    /**
     * Returns the stored player without creating one, so callers get null until setMediaPlayer
     * runs.
     */
    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public ResourceBean getResourceBean() {
        return resourceBean;
    }

    public void setResourceBean(ResourceBean resourceBean) {
        this.resourceBean = resourceBean;
    }
}
