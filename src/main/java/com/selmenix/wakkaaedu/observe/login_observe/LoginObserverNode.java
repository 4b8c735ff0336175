/*
 * Makes the plain notifyDataChanged call on login observer nodes delegate to the parent's int
 * overload, always passing 2000.
 */
package com.selmenix.wakkaaedu.observe.login_observe;

import com.selmenix.wakkaaedu.observe.base_observe.Observerable;

public class LoginObserverNode<T> extends Observerable<T> {
    @Override
    public void notifyDataChanged() {
        notifyDataChanged(2000);
    }
}
