/*
 * Plain mutable holder of a user's numeric id, nickname and avatar string. Each getter returns its
 * field as last set, so an unset id reads 0 and unset strings read null.
 */
package com.selmenix.wakkaaedu.bean.net;

/**
 * A user of the audience app (asker, admin, ranked listener).
 */
public class UserBean {
    private int id;
    private String nick;
    private String avatar;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
