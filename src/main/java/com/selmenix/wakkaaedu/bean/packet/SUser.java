package com.selmenix.wakkaaedu.bean.packet;

/**
 * 发送者报文: wraps the user who sent a packet.
 */
public class SUser {
    public PUser user;

    public PUser getUser() {
        return user;
    }
}
