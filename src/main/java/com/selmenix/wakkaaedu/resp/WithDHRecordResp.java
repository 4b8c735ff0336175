package com.selmenix.wakkaaedu.resp;

import com.selmenix.wakkaaedu.bean.ui.ProfitHistoryBean;

import java.util.List;

/**
 * Reply of tr/finance/bills: one page of bills, newest first, with the marker of the next page.
 */
public class WithDHRecordResp extends ResponseInfo {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ProfitHistoryBean> list;
        private String marker;
        private Boolean hasMore;

        public List<ProfitHistoryBean> getList() {
            return list;
        }

        public String getMarker() {
            return marker;
        }

        public Boolean isHasMore() {
            return hasMore;
        }
    }
}
