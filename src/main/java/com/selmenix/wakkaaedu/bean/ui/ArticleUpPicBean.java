package com.selmenix.wakkaaedu.bean.ui;

import java.io.Serializable;

/**
 * A picture of an article component: its URL and size in pixels.
 */
public class ArticleUpPicBean implements Serializable {
    private String url;
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
