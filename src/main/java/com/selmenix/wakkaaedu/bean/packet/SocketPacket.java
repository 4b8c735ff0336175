/*
 * Base class of the socket messages: a holds the action and t the type, and subclasses such as
 * JoinedPacket and MutePacket add their payload fields beside them. The A_TYPE_ constants name the
 * values a can take, grouped as common, student and teacher actions.
 */
package com.selmenix.wakkaaedu.bean.packet;

/**
 * socket 结构体父类
 */

public class SocketPacket {
    /** 通用动作 */
    //进入直播间
    public static final String A_TYPE_JOIN = "join";
    //成功加入直播间
    public static final String A_TYPE_JOINED = "joined";
    //离开直播间
    public static final String A_TYPE_QUIT = "quit";
    //开始直播
    public static final String A_TYPE_START = "start";
    //课堂结束
    public static final String A_TYPE_END = "end";
    //文转图
    public static final String A_TYPE_G = "g";
    //主动禁言
    public static final String A_TYPE_MUTE_G = "mute_g";
    //主动开启语音
    public static final String A_TYPE_UN_MUTE_G = "unmute_g";
    //课堂暂停
    public static final String A_TYPE_SUSPEND = "suspend";
    //课堂恢复
    public static final String A_TYPE_RESUME = "resume";
    //错误
    public static final String A_TYPE_ERROR = "error";



    /** 学生 */
    //文转图
    public static final String A_TYPE_S = "s";
    //加入确认
    public static final String A_TYPE_JOIN_ACK = "join_ack";
    //教师发言
    public static final String A_TYPE_SAY = "say";
    //乱序拉取
    public static final String A_TYPE_R = "r";
    //礼物确认
    public static final String A_TYPE_GIFT_ACK = "gift_ack";
    //奖学金
    public static final String A_TYPE_REWARD = "reward";
    //礼物
    public static final String A_TYPE_GIFT = "gift";



    /** 老师 */
    //音频
    public static final String A_TYPE_AUDIO = "audio";
    //文本对话（分教师端和学生端）
    public static final String A_TYPE_TEXT = "text";
    //图片对话（分教师端和学生端）
    public static final String A_TYPE_IMG = "img";
    //撤销（分教师端和学生端）
    public static final String A_TYPE_REVOKE = "revoke";




    /**
     * 动作
     */
    public String a;
    /**
     * The 22 action strings above are all distinct, so comparing a against them matches at most
     * one; nothing here checks a, so any string, or null before setA, is returned as is.
     */
    public String getA() {
        return a;
    }
    public void setA(String a) {
        this.a = a;
    }

    /**
     * 类型
     */
    public String t;
    /**
     * No constants are defined for t here, so its values come only from whatever calls setT or
     * fills the packet.
     */
    public String getT() {
        return t;
    }
    public void setT(String t) {
        this.t = t;
    }
}
