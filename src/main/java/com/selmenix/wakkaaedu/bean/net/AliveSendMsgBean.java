package com.selmenix.wakkaaedu.bean.net;

/**
 * Payload of tr/live/alive_send_msg, sent as JSON: exactly one of text, img or audio.
 */
public class AliveSendMsgBean {
    private String text;
    private String img;
    private ResourceBean audio;

    public AliveSendMsgBean(String img) {
        this.img = img;
    }

    /**
     * The flag only tells this constructor apart from the picture one; it is not sent.
     */
    public AliveSendMsgBean(String text, boolean flag) {
        this.text = text;
    }

    public AliveSendMsgBean(ResourceBean audio) {
        this.audio = audio;
    }

    public String getText() {
        return text;
    }

    public String getImg() {
        return img;
    }

    public ResourceBean getAudio() {
        return audio;
    }

    public void setAudio(ResourceBean audio) {
        this.audio = audio;
    }
}
