/*
 * Reply model for a page of articles. The items are in ResultBean.list, and the paging marker and
 * hasMore flag come from BaseListResp.
 */
package com.selmenix.wakkaaedu.resp;

import com.selmenix.wakkaaedu.bean.net.ArticleListBean;

import java.util.List;

/**
 * 文章列表 (tr/article/roster): one page of articles with the marker of the next page.
 */
public class ArticleListResp extends ResponseInfo {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Inherits getMarker and isHasMore, so only the item list is declared here.
     */
    public static class ResultBean extends BaseListResp {
        private List<ArticleListBean> list;

        public List<ArticleListBean> getList() {
            return list;
        }

        public void setList(List<ArticleListBean> list) {
            this.list = list;
        }
    }
}
