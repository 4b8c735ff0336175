/*
 * Response wrapper whose result holds one push-stream url.
 */
package com.selmenix.wakkaaedu.bean.net;

import com.selmenix.wakkaaedu.resp.ResponseInfo;

/**
 * 推流地址 (tr/live/vlive_renew_publish_url)
 */
public class LivePublishUrlBean extends ResponseInfo {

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
