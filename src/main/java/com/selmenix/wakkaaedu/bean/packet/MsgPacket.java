package com.selmenix.wakkaaedu.bean.packet;

/**
 * 发言 ("s") 和打赏 ("r") 报文; also the entries of tr/live/vlive_msgs. amount is in hundredths.
 */
public class MsgPacket extends SocketPacket {
    public PBean p;

    public PBean getP() {
        return p;
    }

    public static class PBean {
        public PUser user;
        public String text;
        public int amount;

        public PUser getUser() {
            return user;
        }

        public String getText() {
            return text;
        }

        public int getAmount() {
            return amount;
        }
    }
}
