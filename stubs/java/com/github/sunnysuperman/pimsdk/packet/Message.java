/* Stand-in for pimsdk's Message packet: one IM message pushed by the server. */
package com.github.sunnysuperman.pimsdk.packet;

import com.github.sunnysuperman.pimsdk.Packet;

import java.nio.charset.Charset;
import java.util.Date;

public class Message extends Packet {
    private final String msgID;
    private final String sequenceID;
    private final String from;
    private final String to;
    private final Date time;
    private final byte[] content;
    private final byte[] extra;

    public Message(String msgID, String sequenceID, String from, String to, Date time, byte[] content, byte[] extra) {
        this.msgID = msgID;
        this.sequenceID = sequenceID;
        this.from = from;
        this.to = to;
        this.time = time;
        this.content = content;
        this.extra = extra;
    }

    public String getMsgID() {
        return msgID;
    }

    public String getSequenceID() {
        return sequenceID;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public Date getTime() {
        return time;
    }

    public byte[] getContent() {
        return content;
    }

    public String getContentAsString() {
        return content == null ? null : new String(content, Charset.forName("UTF-8"));
    }

    public byte[] getExtra() {
        return extra;
    }
}
