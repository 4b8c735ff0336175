/*
 * Reply model for one page of voice-live messages or questions. marker points to where the next
 * page starts, and hasMore tells whether that page exists.
 */
package com.selmenix.wakkaaedu.resp;

import com.selmenix.wakkaaedu.bean.net.ALiveMsgListBean;

import java.util.List;

/**
 * 语音直播间消息/提问列表 (tr/live/alive_msgs, tr/live/alive_asks): one page with the next marker.
 */
public class ALiveMsgsResp extends ResponseInfo {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * The paging fields are declared here directly rather than inherited from BaseListResp.
     */
    public static class ResultBean {
        private List<ALiveMsgListBean> list;
        private String marker;
        private boolean hasMore;

        public List<ALiveMsgListBean> getList() {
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
