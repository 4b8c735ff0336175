/*
 * Backs the article editor: uploading images, publishing or editing an article, and loading an
 * existing article to edit. Each method sends one APIService request through addSubscription and
 * reports to ArticleView only while getView() is non-null. Upload and publish failures share
 * onError, while a failed detail load goes to onEditorArticleError, so the view can tell the two
 * apart.
 */
package com.selmenix.wakkaaedu.presenter.article;

import com.selmenix.wakkaaedu.api.APIService;
import com.selmenix.wakkaaedu.api.ApiCallback;
import com.selmenix.wakkaaedu.presenter.base.BasePresenter;
import com.selmenix.wakkaaedu.resp.ArticleDetailResp;
import com.selmenix.wakkaaedu.resp.SuccessResp;
import com.selmenix.wakkaaedu.resp.UploadResp;

public class ArticlePresenter extends BasePresenter<ArticleView> {
    public ArticlePresenter(ArticleView view) {
        onCreate();
        attachView(view);
    }

    //上传文章图片
    public void postUploadPic(String namespace,String fileName,int fileSize,String path,boolean isConverPic){
        // Only namespace, fileName and fileSize are sent; path and isConverPic stay in the
        // callback, where they pick and feed the view method once the reply arrives.
        addSubscription(APIService.postUploadResource(namespace,fileName,fileSize), new ApiCallback<UploadResp>() {
            @Override
            public void onSuccess(UploadResp model) {
                if (getView() != null){
                    // For example, isConverPic true sends the reply to onConverPicSuccess and
                    // false sends it to onSuccess; both receive the same path.
                    if (isConverPic){
                        getView().onConverPicSuccess(model,path);
                    }else{
                        getView().onSuccess(model,path);
                    }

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

    //文章发布或编辑
    public void postPublishOrEditArticle(String article){
        addSubscription(APIService.postPublishOrEditArticle(article), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null){
                    // The SuccessResp is not passed on; the view only learns that the publish or
                    // edit succeeded.
                    getView().onPublishSuccess();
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

    //编辑文章
    public void articleDetail(String id){
        // Same endpoint as ArticleDetailPresenter, but the results go to the editor callbacks.
        addSubscription(APIService.articleDetail(id), new ApiCallback<ArticleDetailResp>() {
            @Override
            public void onSuccess(ArticleDetailResp model) {
                if (getView() != null){
                    getView().onEditorArticleSuccess(model);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null){
                    getView().onEditorArticleError(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
