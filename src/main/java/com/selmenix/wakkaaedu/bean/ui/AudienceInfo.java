/*
 * One viewer's id, name and avatar can be set and read. Reward total, share count and mute flag
 * have getters only, so they stay 0 unless filled by means other than this class's methods.
 */
package com.selmenix.wakkaaedu.bean.ui;

/**
 * One viewer of a live room (tr/live/audience_info): reward in hundredths, invited people, mute 0/1.
 */
public class AudienceInfo {
    private String id;
    private String name;
    private String avatar;
    /**
     * In hundredths, so 1250 stands for 12.50 in display units.
     */
    private int rewardAmount;
    private int shareNum;
    /**
     * Passed through as stored; no value other than 0 or 1 is rejected here.
     */
    private int mute;

    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    public int getRewardAmount() {
        return rewardAmount;
    }

    public int getShareNum() {
        return shareNum;
    }

    public int getMute() {
        return mute;
    }
}
