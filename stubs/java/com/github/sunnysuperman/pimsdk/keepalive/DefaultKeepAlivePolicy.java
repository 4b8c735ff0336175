/* Stand-in for pimsdk's DefaultKeepAlivePolicy: after readTimeout ms without a frame the connection counts as dead. */
package com.github.sunnysuperman.pimsdk.keepalive;

public class DefaultKeepAlivePolicy {

    public static class DefaultKeepAlivePolicyOptions {
        private int readTimeout = 180000;

        public DefaultKeepAlivePolicyOptions setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public int getReadTimeout() {
            return readTimeout;
        }
    }
}
