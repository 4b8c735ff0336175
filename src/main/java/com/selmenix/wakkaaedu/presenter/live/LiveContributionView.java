/*
 * Receives LiveContributionPresenter results; both rankings arrive as LiveShareRankResp, so the
 * method called, not the type, tells reward from share.
 */
package com.selmenix.wakkaaedu.presenter.live;

import com.selmenix.wakkaaedu.bean.net.LiveShareRankResp;
import com.selmenix.wakkaaedu.presenter.base.BaseView;
import com.selmenix.wakkaaedu.resp.LiveStatisticsResp;

public interface LiveContributionView extends BaseView{
     void onLiveRewardRankResponse(LiveShareRankResp resp);
     void onLiveShareRankResponse(LiveShareRankResp resp);
     void onLiveStatistics(LiveStatisticsResp resp);
}
