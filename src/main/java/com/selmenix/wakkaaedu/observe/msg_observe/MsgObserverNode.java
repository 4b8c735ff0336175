/*
 * Makes the plain notifyDataChanged call on message observer nodes delegate to the parent's int
 * overload, always passing 5000.
 */
package com.selmenix.wakkaaedu.observe.msg_observe;

import com.selmenix.wakkaaedu.observe.base_observe.Observerable;

public class MsgObserverNode<T> extends Observerable<T> {
    @Override
    public void notifyDataChanged() {
        notifyDataChanged(5000);
    }
}
