/*
 * Reply model for a page of headlines. HeadlineActivity.onSuccess wraps each list item for the
 * adapter and keeps the marker for the next request.
 */
package com.selmenix.wakkaaedu.resp;

import com.selmenix.wakkaaedu.bean.net.HeadlineListBean;

import java.util.List;

/**
 * 头条列表 (tr/question/headline_roster): one page of headlines with the marker of the next page.
 */
public class HeadlineQuestionResp extends ResponseInfo {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * The paging fields come from BaseListResp, and HeadlineActivity reads isHasMore to choose
     * between ending and continuing load-more.
     */
    public static class ResultBean extends BaseListResp {
        private List<HeadlineListBean> list;

        public List<HeadlineListBean> getList() {
            return list;
        }

        public void setList(List<HeadlineListBean> list) {
            this.list = list;
        }
    }
}
