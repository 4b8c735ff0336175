/*
 * Response wrapper for the live room's changing figures; the three ints are 0 when the response
 * leaves them out.
 */
package com.selmenix.wakkaaedu.bean.net;

import com.selmenix.wakkaaedu.resp.ResponseInfo;

/**
 * 直播间实时数据 (tr/live/vlive_mutable): reward in hundredths, viewers, seconds until the next poll.
 */
public class LiveMutableBean extends ResponseInfo {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * In hundredths, so 1250 means 12.50.
         */
        private int rewardAmount;
        private int buyNum;
        private int nextTick;

        public int getRewardAmount() {
            return rewardAmount;
        }

        public int getBuyNum() {
            return buyNum;
        }

        public int getNextTick() {
            return nextTick;
        }
    }
}
