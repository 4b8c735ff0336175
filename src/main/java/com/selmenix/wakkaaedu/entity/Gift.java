package com.selmenix.wakkaaedu.entity;

/**
 * A gift a viewer can send: id, name, price in coins (hundredths), and who sent it last.
 */
public class Gift {
    private String id;
    private String name;
    private int coin;
    private String sendUserId;
    private String sendUserName;
    private String sendUserPic;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCoin() {
        return coin;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public String getSendUserPic() {
        return sendUserPic;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public void setSendUserPic(String sendUserPic) {
        this.sendUserPic = sendUserPic;
    }
}
