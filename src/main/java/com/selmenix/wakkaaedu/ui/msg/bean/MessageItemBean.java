/*
 * The Gson target for the content of an IM push message. Gson fills the three fields by name from
 * the JSON, and a field absent from the JSON stays null.
 */
package com.selmenix.wakkaaedu.ui.msg.bean;

/**
 * Content of an IM push message: {"type": "question_ask", "snapshot": "<one line>",
 * "payload": {"question": {...}}}.
 */
public class MessageItemBean {
    /**
     * NotificationUtils drops the message when this is null and posts a notification only for
     * question_ask.
     */
    private String type;
    private String snapshot;
    private PayloadBean payload;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(String snapshot) {
        this.snapshot = snapshot;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }
}
