/*
 * Reply model for live statistics: a reward total and a buyer count, both plain ints that read as
 * 0 when not set.
 */
package com.selmenix.wakkaaedu.resp;

/**
 * 直播统计 (tr/live/statistics): buyers and the rewards in cents.
 */
public class LiveStatisticsResp extends ResponseInfo {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int rewardAmount;
        private int realBuyNum;

        public int getRewardAmount() {
            return rewardAmount;
        }

        public int getRealBuyNum() {
            return realBuyNum;
        }
    }
}
