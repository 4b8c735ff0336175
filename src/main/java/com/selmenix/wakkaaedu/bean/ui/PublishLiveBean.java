package com.selmenix.wakkaaedu.bean.ui;

import java.io.Serializable;

/**
 * The "live" JSON of tr/live/save. id is absent for a new live and the live's id when editing; times are UTC
 * "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" (endAt may be ""); price in yuan; password "" unless the live needs a code.
 */
public class PublishLiveBean implements Serializable {
    private String id;
    private String title;
    private String intro;
    private String img;
    private String password;
    private String startAt;
    private String endAt;
    private double price;
    private int state;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setStartAt(String startAt) {
        this.startAt = startAt;
    }

    public void setEndAt(String endAt) {
        this.endAt = endAt;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setType(int type) {
        this.type = type;
    }
}
