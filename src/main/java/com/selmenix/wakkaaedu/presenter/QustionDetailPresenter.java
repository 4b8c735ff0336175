/*
 * Serves a question detail screen. It loads the question, requests an upload slot for an answer
 * file, publishes the answer and refuses the question. Each request goes through addSubscription,
 * and its callback sends success to one QuestionDetailView method and failure to showErrorMessage.
 * A callback runs only while getView() is non-null. No method calls another, so any order between
 * upload and publish is left to the view.
 */
package com.selmenix.wakkaaedu.presenter;

import com.selmenix.wakkaaedu.api.APIService;
import com.selmenix.wakkaaedu.api.ApiCallback;
import com.selmenix.wakkaaedu.presenter.base.BasePresenter;
import com.selmenix.wakkaaedu.resp.QuestionAnswerResp;
import com.selmenix.wakkaaedu.resp.SuccessResp;
import com.selmenix.wakkaaedu.resp.UploadResp;

public class QustionDetailPresenter extends BasePresenter<QuestionDetailView> {

    public QustionDetailPresenter(QuestionDetailView view) {
        onCreate();
        attachView(view);
    }

    /**
     * The question string is passed unchanged, and the loaded detail returns through onSuccess.
     */
    public void postQuestionDetail(String question) {
        addSubscription(APIService.postQuestionDetail(question), new ApiCallback<QuestionAnswerResp>() {
            @Override
            public void onSuccess(QuestionAnswerResp model) {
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
     * The path is not sent; it is captured final and returned with the UploadResp through
     * onPublishMp3.
     */
    public void postUploadAnswer(String namespace, final String fileName, int fileSize, final String path) {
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
     * Takes a single string from the caller and, on success, reports onPublish.
     */
    public void postQuestionAnswer(String question) {
        addSubscription(APIService.postQuestionAnswer(question), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) getView().onPublish(model);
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
     * The question id goes to the refuse endpoint, and success is reported through onRefuse.
     */
    public void postRefuseAnswer(String questionId) {
        addSubscription(APIService.postRefuseAnswer(questionId), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) getView().onRefuse(model);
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
