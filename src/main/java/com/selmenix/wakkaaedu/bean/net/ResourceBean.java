package com.selmenix.wakkaaedu.bean.net;

/**
 * An uploaded media file: where it is served, its length in seconds and its size in bytes.
 */
public class ResourceBean {
    private String url;
    private int duration;
    private int size;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
