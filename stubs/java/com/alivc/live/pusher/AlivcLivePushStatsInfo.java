/* Stand-in for the Aliyun live push SDK's AlivcLivePushStatsInfo: a snapshot of the pusher's state. */
package com.alivc.live.pusher;

public class AlivcLivePushStatsInfo {
    private final String pushUrl;

    AlivcLivePushStatsInfo(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getPushUrl() {
        return pushUrl;
    }
}
