package com.selmenix.wakkaaedu.bean.ui;

/**
 * Length in seconds of a played chapter (ListenMediaIns).
 */
public class ResourceBean {
    private int duration;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
