/*
 * Response for live rewards. Its result is a ResultBean built on BaseListResp, which adds a reward
 * amount, a buy count and a next-tick value to whatever BaseListResp already holds.
 */
package com.selmenix.wakkaaedu.bean.net;

import com.selmenix.wakkaaedu.resp.BaseListResp;
import com.selmenix.wakkaaedu.resp.ResponseInfo;

public class LiveRewardResp extends ResponseInfo {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Inherits from BaseListResp, so any list or paging fields of that class come along with the
     * three ints below.
     */
    public static class ResultBean extends BaseListResp {

        private int rewardAmount;
        private int buyNum;
        /**
         * Plain int, 0 until set, like the nextTick in LiveDetailResp.ResultBean.
         */
        private int nextTick;

        public int getRewardAmount() {
            return rewardAmount;
        }

        public void setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
        }

        public int getBuyNum() {
            return buyNum;
        }

        public void setBuyNum(int buyNum) {
            this.buyNum = buyNum;
        }

        public int getNextTick() {
            return nextTick;
        }

        public void setNextTick(int nextTick) {
            this.nextTick = nextTick;
        }
    }
}
