/*
 * Drives a headline list screen through four independent server calls: fetching a page, requesting
 * an upload slot, saving and removing. Each method passes an APIService request to addSubscription
 * with a callback that sends success to its own HeadlineListView method and failure to
 * showErrorMessage. A callback runs only while getView() is non-null. The constructor attaches the
 * view right after onCreate, and no method touches shared state beyond that view.
 */
package com.selmenix.wakkaaedu.presenter;

import com.selmenix.wakkaaedu.api.APIService;
import com.selmenix.wakkaaedu.api.ApiCallback;
import com.selmenix.wakkaaedu.presenter.base.BasePresenter;
import com.selmenix.wakkaaedu.resp.HeadlineQuestionResp;
import com.selmenix.wakkaaedu.resp.SuccessResp;
import com.selmenix.wakkaaedu.resp.UploadResp;

public class HeadlineListPresenter extends BasePresenter<HeadlineListView> {

    public HeadlineListPresenter(HeadlineListView view) {
        onCreate();
        attachView(view);
    }

    /**
     * marker and limit are passed straight to APIService; no map is built here, unlike the
     * question-list presenters.
     */
    public void postHeadlineList(String marker, int limit) {
        addSubscription(APIService.postHeadlineList(marker, limit), new ApiCallback<HeadlineQuestionResp>() {
            @Override
            public void onSuccess(HeadlineQuestionResp model) {
                if (getView() != null) getView().onSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) getView().showErrorMessage(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Only namespace, fileName and fileSize go to the server; the local path is captured by the
     * callback and returned alongside the UploadResp, so the view can pair the server's reply with
     * the file it chose.
     */
    public void postUploadPic(String namespace, final String fileName, int fileSize, final String path) {
        addSubscription(APIService.postUploadResource(namespace, fileName, fileSize), new ApiCallback<UploadResp>() {
            @Override
            public void onSuccess(UploadResp model) {
                if (getView() != null) getView().onPublishMp3(model, path);
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) getView().showErrorMessage(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The model string is sent as is; on success the view gets the SuccessResp through
     * onSaveHeaderLine.
     */
    public void postHeadlineSave(String model) {
        addSubscription(APIService.postHeadlineSave(model), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) getView().onSaveHeaderLine(model);
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) getView().showErrorMessage(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Uses the headline_remove endpoint with the given string and reports success through
     * onRemoveSuccess rather than onSaveHeaderLine.
     */
    public void removeHeadlineSave(String model) {
        addSubscription(APIService.headline_remove(model), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) getView().onRemoveSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) getView().showErrorMessage(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
