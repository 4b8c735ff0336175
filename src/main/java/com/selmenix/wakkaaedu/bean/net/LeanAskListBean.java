/*
 * Plain data holder for one entry in an ask list. It carries nested resource, trainer, payload and
 * user beans, a list of LabelBean contents, and a set of int counters and markers. Each accessor
 * only reads or writes its field. Nothing is checked or derived, and unset values stay null or 0.
 */
package com.selmenix.wakkaaedu.bean.net;

import java.util.List;

public class LeanAskListBean {


    private ResourceBean resource;
    private TrainerBean trainer;
    /**
     * The field is named payload, but its accessors are getPlayLoad and setPlayLoad, so callers
     * must use those names; a field-based mapper still sees the name payload.
     */
    private PayLoadBean payload;
    private int coin;
    private String content;
    /**
     * Kept as a String here, whereas MsgReceiveBean keeps its createdAt as a long, so the two
     * cannot be compared without converting.
     */
    private String createdAt;
    private int favorNum;
    private int gainCoin;
    /**
     * A String here, while MsgReceiveBean and MediaPlayerBean keep their ids as int.
     */
    private String id;
    /**
     * pinned, privacy, state and deleted are plain ints; the class gives them no named constants
     * and no range checks, and each is 0 until set.
     */
    private int pinned;
    private int privacy;
    private int readNum;
    private int state;
    private UserBean user;
    private int askAmount;
    private int deleted;
    private int mediaId;
    private int readAmount;
    /**
     * Stays null until setContents is called. The getter returns the stored list itself, so a
     * caller who changes that list changes this bean.
     */
    private List<LabelBean> contents;

    public ResourceBean getResource() {
        return resource;
    }

    public void setResource(ResourceBean resource) {
        this.resource = resource;
    }

    public List<LabelBean> getContents() {
        return contents;
    }

    public void setContents(List<LabelBean> contents) {
        this.contents = contents;
    }


    /**
     * Returns the payload field under the accessor name getPlayLoad.
     */
    public PayLoadBean getPlayLoad() {
        return payload;
    }

    public void setPlayLoad(PayLoadBean payload) {
        this.payload = payload;
    }

    public TrainerBean getTrainer() {
        return trainer;
    }

    public void setTrainer(TrainerBean trainer) {
        this.trainer = trainer;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getFavorNum() {
        return favorNum;
    }

    public void setFavorNum(int favorNum) {
        this.favorNum = favorNum;
    }

    public int getGainCoin() {
        return gainCoin;
    }

    public void setGainCoin(int gainCoin) {
        this.gainCoin = gainCoin;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPinned() {
        return pinned;
    }

    public void setPinned(int pinned) {
        this.pinned = pinned;
    }

    public int getPrivacy() {
        return privacy;
    }

    public void setPrivacy(int privacy) {
        this.privacy = privacy;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public int getAskAmount() {
        return askAmount;
    }

    public void setAskAmount(int askAmount) {
        this.askAmount = askAmount;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public int getMediaId() {
        return mediaId;
    }

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    public int getReadAmount() {
        return readAmount;
    }

    public void setReadAmount(int readAmount) {
        this.readAmount = readAmount;
    }

}
