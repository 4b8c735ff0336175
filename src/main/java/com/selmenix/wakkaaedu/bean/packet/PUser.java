package com.selmenix.wakkaaedu.bean.packet;

/**
 * 用户报文: a room member as the socket names it.
 */
public class PUser {
    public String id;
    public String nick;
    public String avatar;

    public String getId() {
        return id;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }
}
