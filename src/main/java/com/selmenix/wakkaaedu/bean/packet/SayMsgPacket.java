package com.selmenix.wakkaaedu.bean.packet;

/**
 * 教师发言报文 ("say"): the sender comes wrapped in an SUser.
 */
public class SayMsgPacket extends SocketPacket {
    public PBean p;

    public PBean getP() {
        return p;
    }

    public static class PBean {
        public SUser user;
        public String text;

        public SUser getUser() {
            return user;
        }

        public String getText() {
            return text;
        }
    }
}
