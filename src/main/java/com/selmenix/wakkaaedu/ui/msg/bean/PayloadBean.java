package com.selmenix.wakkaaedu.ui.msg.bean;

import com.selmenix.wakkaaedu.bean.net.LeanAskListBean;
import com.selmenix.wakkaaedu.bean.net.ResourceBean;

/**
 * Payload of a message: of a live-room message (text, img, audio, a reward's amount, the id a
 * revoke names) or of a push message (the question asked).
 */
public class PayloadBean {
    private String text;
    private String img;
    private ResourceBean audio;
    private int amount;
    private String id;
    private LeanAskListBean question;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public ResourceBean getAudio() {
        return audio;
    }

    public void setAudio(ResourceBean audio) {
        this.audio = audio;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public LeanAskListBean getQuestion() {
        return question;
    }

    public void setQuestion(LeanAskListBean question) {
        this.question = question;
    }
}
