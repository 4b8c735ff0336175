/*
 * Loads one article by id and hands the response to ArticleDetailView. articleDetail sends the
 * request through addSubscription; success goes to onSuccess and failure to the view's own onError
 * rather than showErrorMessage, each only while getView() is non-null. No loading dialog is shown
 * or hidden here.
 */
package com.selmenix.wakkaaedu.presenter.article;

import com.selmenix.wakkaaedu.api.APIService;
import com.selmenix.wakkaaedu.api.ApiCallback;
import com.selmenix.wakkaaedu.presenter.base.BasePresenter;
import com.selmenix.wakkaaedu.resp.ArticleDetailResp;

public class ArticleDetailPresenter extends BasePresenter<ArticleDetailView>{
    public ArticleDetailPresenter(ArticleDetailView view) {
        onCreate();
        attachView(view);
    }

    //文章详情
    public void articleDetail(String id){
        addSubscription(APIService.articleDetail(id), new ApiCallback<ArticleDetailResp>() {
            @Override
            public void onSuccess(ArticleDetailResp model) {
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
