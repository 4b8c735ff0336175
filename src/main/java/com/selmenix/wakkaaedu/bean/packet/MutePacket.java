/*
 * Mute or unmute message carrying, beside the inherited a and t, the affected user's PUser in p.
 */
package com.selmenix.wakkaaedu.bean.packet;

/**
 * 禁言和解除禁言报文
 */
public class MutePacket extends SocketPacket {
    /**
     * 用在禁言和解除禁言用户的报文
     */
    public PUser p;

    public PUser getP() {
        return p;
    }

    public void setP(PUser p) {
        this.p = p;
    }
}
