/*
 * Loads the two home-screen lists, questions and the user's lives, reporting each to its own
 * HomeView method. Both requests build the same three-key string map and differ only in endpoint
 * and callback target. Errors from either list go to the same showErrorMessage, and a callback
 * runs only while getView() is non-null.
 */
package com.selmenix.wakkaaedu.presenter;

import com.selmenix.wakkaaedu.api.APIService;
import com.selmenix.wakkaaedu.api.ApiCallback;
import com.selmenix.wakkaaedu.presenter.base.BasePresenter;
import com.selmenix.wakkaaedu.resp.AnswerResp;
import com.selmenix.wakkaaedu.resp.LivesResp;

import java.util.HashMap;
import java.util.Map;

public class HomeListPresenter extends BasePresenter<HomeView> {
    public HomeListPresenter(HomeView view) {
        onCreate();
        attachView(view);
    }

    /**
     * Same map and endpoint as AnswerPresenter.postQuestionRoster, but the result goes to
     * onQuestionSuccess.
     */
    public void postQuestions(int state, String marker, int limit) {
        Map<String, String> map = new HashMap<>();
        map.put("state", state + "");
        map.put("marker", marker);
        map.put("limit", limit + "");
        addSubscription(APIService.postQuestions(map), new ApiCallback<AnswerResp>() {
            @Override
            public void onSuccess(AnswerResp model) {
                if (getView() != null) getView().onQuestionSuccess(model);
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
     * Reuses the keys state, marker and limit for the postVliveMyLives endpoint; marker may be
     * null since HashMap accepts it.
     */
    public void postVliveMyLives(int state, String marker, int limit) {
        Map<String, String> map = new HashMap<>();
        map.put("state", state + "");
        map.put("marker", marker);
        map.put("limit", limit + "");
        addSubscription(APIService.postVliveMyLives(map), new ApiCallback<LivesResp>() {
            @Override
            public void onSuccess(LivesResp model) {
                if (getView() != null) getView().onLiveSuccess(model);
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
