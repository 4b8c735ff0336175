/*
 * Response wrapper for the live-room admin list: the ResponseInfo fields plus result, whose list
 * holds the admins as UserBean entries.
 */
package com.selmenix.wakkaaedu.bean.net;

import com.selmenix.wakkaaedu.resp.ResponseInfo;

import java.util.List;

/**
 * 直播间管理员列表 (tr/live/admins)
 */
public class LiveAdminListBean extends ResponseInfo {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<UserBean> list;

        public List<UserBean> getList() {
            return list;
        }
    }
}
