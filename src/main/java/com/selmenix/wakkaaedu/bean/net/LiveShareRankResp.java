/*
 * Response wrapper shared by the invite rank and the reward rank; result holds one page of entries
 * plus the paging state.
 */
package com.selmenix.wakkaaedu.bean.net;

import com.selmenix.wakkaaedu.resp.ResponseInfo;

import java.util.List;

/**
 * 邀请/打赏排行 (tr/live/share_rank, tr/live/reward_rank): users with their invite count or reward in cents.
 */
public class LiveShareRankResp extends ResponseInfo {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ListBean> list;
        /**
         * marker is kept as the server sent it; hasMore false means no further page exists.
         */
        private String marker;
        private boolean hasMore;

        public List<ListBean> getList() {
            return list;
        }

        public String getMarker() {
            return marker;
        }

        public boolean isHasMore() {
            return hasMore;
        }

        public static class ListBean {
            private UserBean user;
            /**
             * num is used by the invite rank and amount by the reward rank; whichever one is
             * absent stays 0.
             */
            private int num;
            /**
             * In cents, so 350 means 3.50.
             */
            private int amount;

            public UserBean getUser() {
                return user;
            }

            public int getNum() {
                return num;
            }

            public int getAmount() {
                return amount;
            }
        }
    }
}
