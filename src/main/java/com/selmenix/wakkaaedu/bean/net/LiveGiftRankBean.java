/*
 * Response wrapper for the gift rank: result.list pairs each user with a coin count. It has only
 * getters, so the fields come from the parsed response.
 */
package com.selmenix.wakkaaedu.bean.net;

import com.selmenix.wakkaaedu.resp.ResponseInfo;

import java.util.List;

/**
 * 礼物贡献榜
 */
public class LiveGiftRankBean extends ResponseInfo {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private UserBean user;
            /**
             * The user's coin total, 0 when absent.
             */
            private int coin;

            public UserBean getUser() {
                return user;
            }

            public int getCoin() {
                return coin;
            }
        }
    }
}
