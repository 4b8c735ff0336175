/* Stand-in for pimsdk's MessageAck packet: the server's receipt for a message the client sent. */
package com.github.sunnysuperman.pimsdk.packet;

import com.github.sunnysuperman.pimsdk.Packet;

public class MessageAck extends Packet {
    private final String sequenceID;
    private final String msgID;

    public MessageAck(String sequenceID, String msgID) {
        this.sequenceID = sequenceID;
        this.msgID = msgID;
    }

    public String getSequenceID() {
        return sequenceID;
    }

    public String getMsgID() {
        return msgID;
    }
}
