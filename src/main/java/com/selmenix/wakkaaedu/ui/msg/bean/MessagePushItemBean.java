/*
 * A value passed to MessagePushAdapter. MessagePushActivity sets all five fields through the
 * constructor in onResume, one object per category, and nothing here changes them afterwards.
 */
package com.selmenix.wakkaaedu.ui.msg.bean;

/**
 * One category row of the message centre: icon, name, latest message, its date, unread count.
 */
public class MessagePushItemBean {
    /**
     * Holds the mipmap resource id taken from MessagePushActivity's CATEGORY_ICONS.
     */
    private int iconType;
    private String title;
    private String content;
    private String date;
    /**
     * The category's unread messages, counted by MsgUtils.getUnReadNum during the last onResume.
     */
    private int countNum;

    public MessagePushItemBean(int iconType, String title, String content, String date, int countNum) {
        this.iconType = iconType;
        this.title = title;
        this.content = content;
        this.date = date;
        this.countNum = countNum;
    }

    public int getIconType() {
        return iconType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public int getCountNum() {
        return countNum;
    }
}
