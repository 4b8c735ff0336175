package com.selmenix.wakkaaedu.bean.net;

import java.util.List;

/**
 * A trainer (the signed-in user of this app, or the trainer of a question). questionAmount is
 * the ask price in tenths as the server keeps it.
 */
public class TrainerBean {
    private long id;
    private String name;
    private String avatar;
    private String title;
    private int questionAmount;
    /** The good-at areas (tag names) of the profile. */
    private List<String> tags;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getQuestionAmount() {
        return questionAmount;
    }

    public void setQuestionAmount(int questionAmount) {
        this.questionAmount = questionAmount;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
