/*
 * Reply model for a page of questions. The items sit in ResultBean.list, while marker and hasMore
 * come from BaseListResp.
 */
package com.selmenix.wakkaaedu.resp;

import com.selmenix.wakkaaedu.bean.net.LeanAskListBean;

import java.util.List;

/**
 * 问题列表 (tr/question/questions): one page of questions with the marker of the next page.
 */
public class AnswerResp extends ResponseInfo {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Extending BaseListResp supplies getMarker and isHasMore without declaring them again.
     */
    public static class ResultBean extends BaseListResp {
        private List<LeanAskListBean> list;

        public List<LeanAskListBean> getList() {
            return list;
        }

        public void setList(List<LeanAskListBean> list) {
            this.list = list;
        }
    }
}
