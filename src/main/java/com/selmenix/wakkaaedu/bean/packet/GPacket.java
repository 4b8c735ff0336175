package com.selmenix.wakkaaedu.bean.packet;

/**
 * 礼物报文 ("g", "gift_ack"): p is the gift id (or the coins for gift_ack), f the sender.
 */
public class GPacket extends SocketPacket {
    public String p;
    public PUser f;

    public String getP() {
        return p;
    }

    public PUser getF() {
        return f;
    }
}
