/*
 * Received-message record: two MsgReplyToBean links, ids, int markers, a long creation time, a
 * LiveBean, a PayloadBean, a SenderBean and a type string. ALiveMsgListBean extends it to add list
 * and playback state. Each accessor only stores or returns its field, so unset references stay
 * null and unset numbers stay 0.
 */
package com.selmenix.wakkaaedu.bean.net;

import com.selmenix.wakkaaedu.bean.ui.LiveBean;
import com.selmenix.wakkaaedu.ui.msg.bean.PayloadBean;

public class MsgReceiveBean {


    /**
     * reply and replyTo are separate fields of the same type and are read and written by different
     * accessor pairs.
     */
    private MsgReplyToBean reply;
    /**
     * sequenceId is a String kept apart from the int id.
     */
    private String sequenceId;
    private MsgReplyToBean replyTo;
    /**
     * ask, replied and read are plain ints with no named values here, each 0 until set.
     */
    private int ask;
    private int replied;
    private int read;
    /**
     * A long, unlike the String createdAt in LeanAskListBean.
     */
    private long createdAt;
    private int id;
    private LiveBean live;
    /**
     * Uses the PayloadBean from the ui.msg.bean package, which differs from the PayLoadBean type
     * used by LeanAskListBean.
     */
    private PayloadBean payload;
    private SenderBean sender;
    /**
     * A free String; nothing here checks its value.
     */
    private String type;

    public MsgReplyToBean getReply() {
        return reply;
    }

    public void setReply(MsgReplyToBean reply) {
        this.reply = reply;
    }

    public String getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(String sequenceId) {
        this.sequenceId = sequenceId;
    }

    public MsgReplyToBean getReplyTo() {
        return replyTo;
    }

    public void setReplyTo(MsgReplyToBean replyTo) {
        this.replyTo = replyTo;
    }

    public int getAsk() {
        return ask;
    }

    public void setAsk(int ask) {
        this.ask = ask;
    }

    public int getReplied() {
        return replied;
    }

    public void setReplied(int replied) {
        this.replied = replied;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public LiveBean getLive() {
        return live;
    }

    public void setLive(LiveBean live) {
        this.live = live;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }

    public SenderBean getSender() {
        return sender;
    }

    public void setSender(SenderBean sender) {
        this.sender = sender;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


}
