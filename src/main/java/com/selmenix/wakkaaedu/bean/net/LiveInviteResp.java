/*
 * Response wrapper whose result carries the single invite url; getResult stays null until the
 * response sets it.
 */
package com.selmenix.wakkaaedu.bean.net;

import com.selmenix.wakkaaedu.resp.ResponseInfo;

/**
 * 邀请直播管理员 (tr/live/invite_admin): the link the invited user opens.
 */
public class LiveInviteResp extends ResponseInfo {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
