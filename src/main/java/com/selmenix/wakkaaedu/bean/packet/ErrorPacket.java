/*
 * Socket packet whose payload p carries an error message and a numeric code, readable through the
 * public fields or the getters; p stays null until something sets it.
 */
package com.selmenix.wakkaaedu.bean.packet;

/**
 * 错误报文 ("error")
 */
public class ErrorPacket extends SocketPacket {
    public PBean p;

    public PBean getP() {
        return p;
    }

    public static class PBean {
        public String msg;
        public int code;

        public String getMsg() {
            return msg;
        }

        public int getCode() {
            return code;
        }
    }
}
