/*
 * Loads live-session contribution data for LiveContributionView: reward and share rankings, paged
 * by marker and limit, and a statistics record. Each request goes through addSubscription, and
 * every reply reaches the view only while getView() is non-null, with all failures routed to
 * showErrorMessage. No onFinish does any work.
 */
package com.selmenix.wakkaaedu.presenter.live;

import com.selmenix.wakkaaedu.api.APIService;
import com.selmenix.wakkaaedu.api.ApiCallback;
import com.selmenix.wakkaaedu.bean.net.LiveShareRankResp;
import com.selmenix.wakkaaedu.presenter.base.BasePresenter;
import com.selmenix.wakkaaedu.resp.LiveStatisticsResp;

import java.util.HashMap;
import java.util.Map;

public class LiveContributionPresenter extends BasePresenter<LiveContributionView> {
    public LiveContributionPresenter(LiveContributionView view) {
        onCreate();
        attachView(view);
    }

    public void getLiveRewardRank(String liveId,String marker,int limit){
        // Reward and share rankings both decode as LiveShareRankResp; the only difference here is
        // the APIService call and the view method that receives the reply.
        addSubscription(APIService.getLiveRewardRank(liveId,marker,limit),new ApiCallback<LiveShareRankResp>() {
            @Override
            public void onSuccess(LiveShareRankResp model) {
                if (getView() != null){
                    getView().onLiveRewardRankResponse(model);
                }

            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null){
                    getView().showErrorMessage(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void getLiveShareRank(String liveId,String marker,int limit){
        // liveId, marker and limit are forwarded unchanged; the presenter keeps no paging state
        // between calls.
        addSubscription(APIService.getLiveShareRank(liveId,marker,limit), new ApiCallback<LiveShareRankResp>() {
            @Override
            public void onSuccess(LiveShareRankResp model) {
                if (getView() != null){
                    getView().onLiveShareRankResponse(model);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null){
                    getView().showErrorMessage(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void postLiveStatistics(String liveId){
        // Unlike the ranking calls, the statistics request takes its liveId inside a new
        // single-entry map under the key "liveId".
        Map<String,String> map = new HashMap<>();
        map.put("liveId",liveId);
        addSubscription(APIService.postLiveStatistics(map), new ApiCallback<LiveStatisticsResp>() {
            @Override
            public void onSuccess(LiveStatisticsResp model) {
                if (getView() != null){
                    getView().onLiveStatistics(model);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null){
                    getView().showErrorMessage(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
