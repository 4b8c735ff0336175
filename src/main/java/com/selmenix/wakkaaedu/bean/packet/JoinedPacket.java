/*
 * Carries the join confirmation from the socket: besides the inherited a and t fields, it holds a
 * PUser in p and an SUser in f.
 */
package com.selmenix.wakkaaedu.bean.packet;

/**
 * 成功加入直播间报文
 */
public class JoinedPacket extends SocketPacket {
    /**
     * 自己的用户报文
     */
    public PUser p;

    public PUser getP() {
        return p;
    }

    public void setP(PUser p) {
        this.p = p;
    }

    /**
     * 转换用户报文（用户id、用户名等）
     */
    public SUser f;

    public SUser getF() {
        return f;
    }

    public void setF(SUser f) {
        this.f = f;
    }
}
