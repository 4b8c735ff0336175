package com.selmenix.wakkaaedu.bean.net;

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
}
