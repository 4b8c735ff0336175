/*
 * Plain data holder for a recorded headline, with a getter and a setter per field and no logic.
 */
package com.selmenix.wakkaaedu.bean.net;

/**
 * A recorded headline: its title and voice file.
 */
public class HeadlineListBean {
    private String id;
    private String title;
    /**
     * The voice file: url, length in seconds and size in bytes; null until set.
     */
    private ResourceBean resource;
    /**
     * Kept as the raw string.
     */
    private String createdAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ResourceBean getResource() {
        return resource;
    }

    public void setResource(ResourceBean resource) {
        this.resource = resource;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
