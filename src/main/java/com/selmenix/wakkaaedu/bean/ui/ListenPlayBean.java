/*
 * Describes what is currently playing: the live id, the ResourceBean being played, its progress
 * and its title. Values pass through plain getters and setters, with no logic of their own.
 */
package com.selmenix.wakkaaedu.bean.ui;

public class ListenPlayBean {
    /**
     * 直播id
     */
    private String playId;
    /**
     * 当前的播放的对象
     */
    private ResourceBean resourceBean;
    /**
     * 当前的进度
     */
    private int currentPro;
    /**
     * 当前的title
     */
    private String title;

    public String getPlayId() {
        return playId;
    }

    public void setPlayId(String playId) {
        this.playId = playId;
    }

    public ResourceBean getResourceBean() {
        return resourceBean;
    }

    public void setResourceBean(ResourceBean resourceBean) {
        this.resourceBean = resourceBean;
    }

    /**
     * An int that is 0 until setCurrentPro is called.
     */
    public int getCurrentPro() {
        return currentPro;
    }

    public void setCurrentPro(int currentPro) {
        this.currentPro = currentPro;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
