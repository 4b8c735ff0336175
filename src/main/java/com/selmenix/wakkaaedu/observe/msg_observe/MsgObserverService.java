package com.selmenix.wakkaaedu.observe.msg_observe;

/**
 * The app-wide message node: notified with 5200 when a push message was stored or read.
 */
public class MsgObserverService extends MsgObserverNode<Object> {

    private static final MsgObserverService INSTANCE = new MsgObserverService();

    public static MsgObserverService getInstance() {
        return INSTANCE;
    }
}
