package com.selmenix.wakkaaedu.resp;

import com.selmenix.wakkaaedu.bean.ui.LiveBean;

import java.util.List;

/**
 * 直播列表 (tr/live/lives): one page of lives with the marker of the next page.
 */
public class LivesResp extends ResponseInfo {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<LiveBean> list;
        private String marker;
        private boolean hasMore;

        public List<LiveBean> getList() {
            return list;
        }

        public String getMarker() {
            return marker;
        }

        public boolean isHasMore() {
            return hasMore;
        }
    }
}
