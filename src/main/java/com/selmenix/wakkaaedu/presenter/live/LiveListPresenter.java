/*
 * Loads the user's live sessions and removes one, forwarding each result to a LiveListView. Both
 * methods build a string map, submit the request through addSubscription, and route success to a
 * view callback and failure to showErrorMessage. In both cases the view is skipped when getView
 * returns null.
 */
package com.selmenix.wakkaaedu.presenter.live;

import com.selmenix.wakkaaedu.api.APIService;
import com.selmenix.wakkaaedu.api.ApiCallback;
import com.selmenix.wakkaaedu.presenter.base.BasePresenter;
import com.selmenix.wakkaaedu.resp.LivesResp;
import com.selmenix.wakkaaedu.resp.SuccessResp;

import java.util.HashMap;
import java.util.Map;

public class LiveListPresenter extends BasePresenter<LiveListView> {
    public LiveListPresenter(LiveListView view) {
        onCreate();
        attachView(view);
    }

    /**
     * All three values go into the map as strings: audio and marker are stored as given, with no
     * null check, and a limit of 20 becomes "20".
     */
    public void getLives(String audio, String marker, int limit) {
        Map<String, String> map = new HashMap<>();
        map.put("audio", audio);
        map.put("marker", marker);
        map.put("limit", "" + limit);
        addSubscription(APIService.postVliveMyLives(map), new ApiCallback<LivesResp>() {
            @Override
            public void onSuccess(LivesResp model) {
                if (getView() != null) {
                    getView().onLivesResponse(model);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) {
                    getView().showErrorMessage(msg);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * The id is sent under the key "courseId" through postRemoveCourse, so liveId 7 becomes
     * {courseId: "7"}.
     */
    public void removeLive(int liveId) {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", "" + liveId);
        addSubscription(APIService.postRemoveCourse(params), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) {
                    getView().onLiveRemove(model);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) {
                    getView().showErrorMessage(msg);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
