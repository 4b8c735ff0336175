package com.selmenix.wakkaaedu.bean.net;

/**
 * Sender of a live-room message; role "trainer" is the teacher, anything else the audience.
 */
public class SenderBean {
    private int uid;
    private String nick;
    private String avatar;
    private String role;

    public int getUid() {
        return uid;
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

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
