/* Stand-in for the Aliyun live push SDK's AlivcLivePushStatsInfo: a snapshot of the pusher's state. */
package com.alivc.live.pusher;

public class AlivcLivePushStatsInfo {
    private final String pushUrl;
    private final long pushMillis;

    AlivcLivePushStatsInfo(String pushUrl, long pushMillis) {
        this.pushUrl = pushUrl;
        this.pushMillis = pushMillis;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    /** Time spent pushing since startPush, pauses included. */
    public long getPushMillis() {
        return pushMillis;
    }
}
