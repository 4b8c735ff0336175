/*
 * Response for the live detail (live room) call. Its result is a ResultBean holding the reward
 * amount, a state, an HLS play URL, a playback URL, websocket and ppt string lists, a chat-enabled
 * int, a next-tick int and a LiveBean. Each accessor only stores or returns its field.
 */
package com.selmenix.wakkaaedu.bean.net;

import com.selmenix.wakkaaedu.bean.ui.LiveBean;
import com.selmenix.wakkaaedu.resp.ResponseInfo;

import java.util.List;

/**
 * 直播详情/直播间
 */
public class LiveDetailResp extends ResponseInfo {


    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested class, so it can be created on its own without an outer LiveDetailResp
     * instance.
     */
    public static class ResultBean {

        private int rewardAmount;
        private int state;
        /**
         * hlsPlayUrl and playbackUrl are two separate strings. Either can be null when unset, so a
         * caller choosing a source must check the one it uses.
         */
        private String hlsPlayUrl;

        public List<String> getPpt() {
            return ppt;
        }

        public void setPpt(List<String> ppt) {
            this.ppt = ppt;
        }

        public List<String> getWebsockets() {
            return websockets;
        }

        public void setWebsockets(List<String> websockets) {
            this.websockets = websockets;
        }

        /**
         * websockets and ppt are declared after their accessors; Java allows this. Both lists stay
         * null until set.
         */
        private List<String> websockets;
        private List<String> ppt;

        public String getPlaybackUrl() {
            return playbackUrl;
        }

        public void setPlaybackUrl(String playbackUrl) {
            this.playbackUrl = playbackUrl;
        }

        private String playbackUrl;

        public String getHlsPlayUrl() {
            return hlsPlayUrl;
        }

        public void setHlsPlayUrl(String hlsPlayUrl) {
            this.hlsPlayUrl = hlsPlayUrl;
        }

        /**
         * chatEnabled is an int, not a boolean, so callers compare it against a number; it is 0
         * until set.
         */
        private int chatEnabled;
        private int nextTick;
        /**
         * Holds the same LiveBean type that MsgReceiveBean stores for each message.
         */
        private LiveBean live;

        public int getChatEnabled() {
            return chatEnabled;
        }

        public void setChatEnabled(int chatEnabled) {
            this.chatEnabled = chatEnabled;
        }

        public LiveBean getLive() {
            return live;
        }

        public void setLive(LiveBean live) {
            this.live = live;
        }

        public int getNextTick() {
            return nextTick;
        }

        public void setNextTick(int nextTick) {
            this.nextTick = nextTick;
        }

        public int getRewardAmount() {
            return rewardAmount;
        }

        public void setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }


    }
}
