/*
 * One row of a student's audio detail list: it wraps a HeadlineListBean together with that row's
 * playback progress, a first-load flag and a playing flag. It implements MultiItemEntity, so a
 * BaseRecyclerViewAdapterHelper multi-type adapter can read its view type.
 */
package com.selmenix.wakkaaedu.bean.ui;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selmenix.wakkaaedu.bean.net.HeadlineListBean;

/**
 * Describe: 学生音频详情列表
 * <p>
 */

public class HeadListBean implements MultiItemEntity {
    /**
     * 当前的进度
     */
    private int currentProgress;
    /**
     * 当前进度第一次从0开始加载
     */
    private boolean isFirst;
    /**
     * 当前的是否播放
     */
    private boolean isPlay;

    /**
     * The wrapped headline data; it is null until setListBean is called.
     */
    private HeadlineListBean listBean;

    public int getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public HeadlineListBean getListBean() {
        return listBean;
    }

    public void setListBean(HeadlineListBean listBean) {
        this.listBean = listBean;
    }

    /**
     * Every instance reports type 0, so a multi-type adapter places all rows under the layout
     * registered for type 0.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
