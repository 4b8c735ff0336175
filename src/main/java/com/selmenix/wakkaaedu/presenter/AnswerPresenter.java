/*
 * Fetches a page of questions for an answer screen and hands the result or error text to the
 * attached AnswerView. The constructor runs onCreate and then attachView, so the view is attached
 * before any request can be issued. postQuestionRoster builds a string map, subscribes it through
 * addSubscription, and each callback forwards only while getView() is non-null.
 */
package com.selmenix.wakkaaedu.presenter;

import com.selmenix.wakkaaedu.api.APIService;
import com.selmenix.wakkaaedu.api.ApiCallback;
import com.selmenix.wakkaaedu.presenter.base.BasePresenter;
import com.selmenix.wakkaaedu.resp.AnswerResp;

import java.util.HashMap;
import java.util.Map;

public class AnswerPresenter extends BasePresenter<AnswerView> {


    public AnswerPresenter(AnswerView view) {
        onCreate();
        attachView(view);
    }

    public void postQuestionRoster(int state, String marker, int limit) {
        Map<String, String> map = new HashMap<>();
        // The state and limit ints become decimal strings by concatenation, for example 1 becomes
        // "1"; marker goes in unchanged, null included.
        map.put("state", state + "");
        map.put("marker", marker);
        map.put("limit", limit + "");
        addSubscription(APIService.postQuestions(map), new ApiCallback<AnswerResp>() {
            @Override
            public void onSuccess(AnswerResp model) {
                if (getView() != null) getView().onSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) getView().showErrorMessage(msg);
            }

            // Left empty, so no loading indicator is shown or cleared for this request.
            @Override
            public void onFinish() {

            }
        });
    }

}
