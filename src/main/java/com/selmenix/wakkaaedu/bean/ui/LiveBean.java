/*
 * Serializable snapshot of one live course: identity and texts, type and state codes, UTC time
 * strings, price, buyer count, mute flag, the trainer and the products offered. Only liveState has
 * a setter, so callers can update it locally while every other field stays as received. Nested
 * TrainerBean and ProductBean are also Serializable, so the whole graph can go through Java
 * serialization; a non-serializable member would make that fail.
 */
package com.selmenix.wakkaaedu.bean.ui;

import java.io.Serializable;
import java.util.List;

/**
 * A live course as the server sends it. type: 5 audio, 6 video. liveState: 1 not started, 2 live, 4 paused,
 * 6 ended. startAt/endAt are UTC "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"; price in yuan; mute 1 = everyone muted.
 */
public class LiveBean implements Serializable {
    private int id;
    private String title;
    private String img;
    private String intro;
    private String password;
    private int type;
    /**
     * A separate code from liveState; this class does not list its values.
     */
    private int state;
    private int liveState;
    /**
     * Held as text. Parsing needs the formatter's time zone set to UTC, because the quoted 'Z' in
     * the pattern is a literal, not a zone marker.
     */
    private String startAt;
    private String endAt;
    /**
     * A double, so yuan amounts such as 9.9 may not be exact; round before comparing or summing.
     */
    private double price;
    private int buyNum;
    private int mute;
    private TrainerBean trainer;
    /**
     * Null when never set, so callers must check before iterating.
     */
    private List<ProductBean> products;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getIntro() {
        return intro;
    }

    public String getPassword() {
        return password;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public int getLiveState() {
        return liveState;
    }

    /**
     * The only mutable state. For example, setting it to 6 when a live is seen to end makes later
     * reads of this object show it as ended.
     */
    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    public String getStartAt() {
        return startAt;
    }

    public String getEndAt() {
        return endAt;
    }

    public double getPrice() {
        return price;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public int getMute() {
        return mute;
    }

    public TrainerBean getTrainer() {
        return trainer;
    }

    public List<ProductBean> getProducts() {
        return products;
    }

    /**
     * Serializable because LiveBean's serialization needs every reachable field type to be.
     */
    public static class TrainerBean implements Serializable {
        private int id;
        private String name;
        private String avatar;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
