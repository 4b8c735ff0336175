/*
 * Fetches a page of articles and reports it to ArticleListView, with success through onSuccess and
 * failure through onError, skipping either call when getView() is null.
 */
package com.selmenix.wakkaaedu.presenter.article;

import com.selmenix.wakkaaedu.api.APIService;
import com.selmenix.wakkaaedu.api.ApiCallback;
import com.selmenix.wakkaaedu.presenter.base.BasePresenter;
import com.selmenix.wakkaaedu.resp.ArticleListResp;

public class ArticleListPresenter extends BasePresenter<ArticleListView>{
    public ArticleListPresenter(ArticleListView view) {
        onCreate();
        attachView(view);
    }

    //文章列表
    public void articleList(String marker,int limit){
        // marker and limit are sent unchanged and the presenter stores no paging state, so the
        // caller must supply both for every page it requests.
        addSubscription(APIService.articleList(marker,limit), new ApiCallback<ArticleListResp>() {
            @Override
            public void onSuccess(ArticleListResp model) {
                if (getView() != null){
                    getView().onSuccess(model);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null){
                    getView().onError(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
