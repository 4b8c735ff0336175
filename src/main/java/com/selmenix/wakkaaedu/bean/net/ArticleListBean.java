/*
 * Plain data holder for an article row: each field has a getter and a setter, and nothing is
 * computed.
 */
package com.selmenix.wakkaaedu.bean.net;

import java.util.List;

/**
 * An article row: title, covers, components (the summary is the first text one), date and visits.
 */
public class ArticleListBean {
    private String id;
    private String title;
    /**
     * Nothing here initializes covers, so it stays null until set.
     */
    private List<String> covers;
    /**
     * Also null until set; callers look for the first text component in it.
     */
    private List<ComponentsBean> components;
    /**
     * Kept as the raw string, with no date parsing here.
     */
    private String createdAt;
    /**
     * The visit count, 0 until set.
     */
    private int visitNum;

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

    public List<String> getCovers() {
        return covers;
    }

    public void setCovers(List<String> covers) {
        this.covers = covers;
    }

    public List<ComponentsBean> getComponents() {
        return components;
    }

    public void setComponents(List<ComponentsBean> components) {
        this.components = components;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getVisitNum() {
        return visitNum;
    }

    public void setVisitNum(int visitNum) {
        this.visitNum = visitNum;
    }
}
