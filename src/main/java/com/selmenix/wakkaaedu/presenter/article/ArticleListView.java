/*
 * Receives a page of articles from ArticleListPresenter, or its failure message via onError.
 */
package com.selmenix.wakkaaedu.presenter.article;

import com.selmenix.wakkaaedu.presenter.base.BaseView;
import com.selmenix.wakkaaedu.resp.ArticleListResp;

public interface ArticleListView extends BaseView {
    void onSuccess(ArticleListResp articleListResp);
    void onError(String msg);
}
