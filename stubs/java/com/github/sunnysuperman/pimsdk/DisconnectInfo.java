/* Stand-in for pimsdk's DisconnectInfo: why the connection ended and what was not sent. */
package com.github.sunnysuperman.pimsdk;

import com.github.sunnysuperman.pimsdk.packet.Message;

import java.util.List;

public class DisconnectInfo {
    /** The client called disconnect(). */
    public static final int REASON_CLIENT_CLOSED = 0;
    /** The server ended the session (invalid, or signed in elsewhere). */
    public static final int REASON_KICKED = 1;
    /** The connection broke or went silent. */
    public static final int REASON_NETWORK = 2;

    private final int reason;
    private final List<Message> pendingMessages;

    public DisconnectInfo(int reason, List<Message> pendingMessages) {
        this.reason = reason;
        this.pendingMessages = pendingMessages;
    }

    public int getReason() {
        return reason;
    }

    public List<Message> getPendingMessages() {
        return pendingMessages;
    }
}
