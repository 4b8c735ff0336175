package com.selmenix.wakkaaedu.observe.login_observe;

/**
 * The app-wide login node: notified with 2500 when the session is no longer valid.
 */
public class LoginObserverService extends LoginObserverNode<Object> {

    private static final LoginObserverService INSTANCE = new LoginObserverService();

    public static LoginObserverService getInstance() {
        return INSTANCE;
    }
}
