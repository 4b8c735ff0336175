/* Stand-in for pimsdk's DefaultKeepAlivePolicyFactory: carries the keep-alive options to the client. */
package com.github.sunnysuperman.pimsdk.keepalive;

public class DefaultKeepAlivePolicyFactory {
    private final DefaultKeepAlivePolicy.DefaultKeepAlivePolicyOptions options;

    public DefaultKeepAlivePolicyFactory(DefaultKeepAlivePolicy.DefaultKeepAlivePolicyOptions options) {
        this.options = options;
    }

    public DefaultKeepAlivePolicy.DefaultKeepAlivePolicyOptions getOptions() {
        return options;
    }
}
