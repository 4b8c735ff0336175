package com.selmenix.wakkaaedu.bean.net;

import com.selmenix.wakkaaedu.ui.msg.bean.PayloadBean;

/**
 * The other end of a question and answer: the question a reply answers (replyTo) or the answer a question got (reply).
 */
public class MsgReplyToBean {
    private int id;
    private int ask;
    private String type;
    private PayloadBean payload;

    public int getId() {
        return id;
    }

    public int getAsk() {
        return ask;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }
}
