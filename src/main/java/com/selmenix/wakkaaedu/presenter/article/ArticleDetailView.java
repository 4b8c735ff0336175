/*
 * Receives the loaded article from ArticleDetailPresenter on success, or the failure message
 * through onError.
 */
package com.selmenix.wakkaaedu.presenter.article;

import com.selmenix.wakkaaedu.presenter.base.BaseView;
import com.selmenix.wakkaaedu.resp.ArticleDetailResp;

public interface ArticleDetailView extends BaseView{
    void onSuccess(ArticleDetailResp articleDetailResp);
    void onError(String msg);
}
