/*
 * Makes the plain notifyDataChanged call on player observer nodes delegate to the parent's int
 * overload, always passing 4396.
 */
package com.selmenix.wakkaaedu.observe.player_observe;

import com.selmenix.wakkaaedu.observe.base_observe.Observerable;

public class PlayerObserverNode<T> extends Observerable<T> {
    @Override
    public void notifyDataChanged() {
        notifyDataChanged(4396);
    }
}
