package com.selmenix.wakkaaedu.ui.msg.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One message row of a category: titleType is the message type, date its time in epoch
 * milliseconds, msgId the question (or live) it is about.
 */
public class MsgOrderDetailBean implements MultiItemEntity {
    private String titleType;
    private String date;
    private String title;
    private String content;
    private String avater;
    private String msgId;

    public MsgOrderDetailBean(String titleType, String date, String title, String content, String avater, String msgId) {
        this.titleType = titleType;
        this.date = date;
        this.title = title;
        this.content = content;
        this.avater = avater;
        this.msgId = msgId;
    }

    public String getTitleType() {
        return titleType;
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAvater() {
        return avater;
    }

    public String getMsgId() {
        return msgId;
    }

    /**
     * Used only for a title type MsgMutiOrderAdapter does not map itself: such rows are bound as
     * question rows, so they take the question layout (its type 4).
     */
    @Override
    public int getItemType() {
        return 4;
    }
}
