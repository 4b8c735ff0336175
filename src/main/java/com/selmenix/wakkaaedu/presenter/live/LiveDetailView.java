/*
 * Callback contract for LiveDetailPresenter, with one method per request that receives the parsed
 * response; failures arrive through showErrorMessage, which this interface inherits from BaseView.
 */
package com.selmenix.wakkaaedu.presenter.live;

import com.selmenix.wakkaaedu.bean.net.AudienceInfoResp;
import com.selmenix.wakkaaedu.bean.net.LiveDetailResp;
import com.selmenix.wakkaaedu.bean.net.LiveMutableBean;
import com.selmenix.wakkaaedu.bean.net.LivePublishUrlBean;
import com.selmenix.wakkaaedu.bean.net.LiveShareRankResp;
import com.selmenix.wakkaaedu.bean.net.LiveTeacherInfoResp;
import com.selmenix.wakkaaedu.bean.net.LiveVmsgsBean;
import com.selmenix.wakkaaedu.bean.net.ShareBean;
import com.selmenix.wakkaaedu.presenter.base.BaseView;
import com.selmenix.wakkaaedu.resp.SuccessResp;

public interface LiveDetailView extends BaseView {
    void onLiveDetailResponse(LiveDetailResp model);

    void onLiveVmsgsResponse(LiveVmsgsBean model);

    void onSendVmsgsResponse(SuccessResp model);

    void onLivePublishUrlResponse(LivePublishUrlBean model);

    void onAudienceInfoResponse(AudienceInfoResp model);

    void onMuteUserResponse(SuccessResp model);

    void onUnMuteUserResponse(SuccessResp model);


    void onLiveStart(SuccessResp model);

    /**
     * Also called with null when the terminate request fails, after showErrorMessage.
     */
    void onLiveTerminate(SuccessResp model);

    void onLiveRemove(SuccessResp model);

    /**
     * isFirstIn echoes the flag given to afkLive; the one-argument afkLive always passes false.
     */
    void onLiveAfk(SuccessResp model,boolean isFirstIn);

    /**
     * isFirst echoes the flag given to gobackLive; the one-argument gobackLive always passes
     * false.
     */
    void onLiveGoback(SuccessResp model,boolean isFirst);
    void onLiveRewardRankResponse(LiveShareRankResp model);
    void onGetLiveMutable(LiveMutableBean model);
    void onShareResponse(ShareBean bean);
    void onLiveTrainerAuthInfo(LiveTeacherInfoResp model);


}
