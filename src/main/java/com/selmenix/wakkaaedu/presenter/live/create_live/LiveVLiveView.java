package com.selmenix.wakkaaedu.presenter.live.create_live;

import android.view.View;

import com.selmenix.wakkaaedu.bean.net.AudienceInfoResp;
import com.selmenix.wakkaaedu.bean.net.LiveDetailResp;
import com.selmenix.wakkaaedu.bean.net.LiveInviteResp;
import com.selmenix.wakkaaedu.bean.net.LiveRewardResp;
import com.selmenix.wakkaaedu.bean.net.LiveShareRankResp;
import com.selmenix.wakkaaedu.bean.net.ShareBean;
import com.selmenix.wakkaaedu.presenter.base.BaseView;
import com.selmenix.wakkaaedu.resp.ALiveMsgsResp;
import com.selmenix.wakkaaedu.resp.MsgReceiveResp;
import com.selmenix.wakkaaedu.resp.SuccessIntResp;
import com.selmenix.wakkaaedu.resp.SuccessResp;
import com.selmenix.wakkaaedu.resp.UploadResp;

/**
 * Callbacks a presenter delivers to the live room screen. Each method reports one request's
 * result.
 */
public interface LiveVLiveView extends BaseView {

    void onALiveMsgs(ALiveMsgsResp response);

    void onLiveReadMsg(SuccessResp response);

    void onLiveRemoveMsg(int position);

    /**
     * The ask flag passed in with a send comes back unchanged on success and on failure.
     */
    void onSendMsgSuccess(MsgReceiveResp msg, boolean isAsk);

    void onSendMsgFailed(String sequenceId, String errorMsg, boolean isAsk);

    void onUploadSuccess(UploadResp response, String path);

    void onLiveStart(SuccessResp response);

    void onLiveTerminate(SuccessResp resp);

    void onInviteAdmin(LiveInviteResp list);

    void onHasNoReplied(SuccessIntResp response);

    void onUploadSendPicSuccess(UploadResp response, String path, String sequenceId, boolean isSingle);

    void onLiveMutableResp(LiveRewardResp rsp);

    /**
     * The position tells the view which upload failed.
     */
    void onUploadFailed(int position);

    void onUploadSendAudio(UploadResp response, String path, int duration, String sequenceId);

    /**
     * The row view and its position come back with the audience info, so the view can tie the reply
     * to the row that asked.
     */
    void onAudienceInfoResponse(AudienceInfoResp response, View itemView, int position, boolean isUser);

    void onMuteAllSuccess(SuccessResp resp);

    void onUnMuteAllSuccess(SuccessResp resp);

    void onShareResponse(ShareBean bean);

    void onMuteUserResponse(SuccessResp response);

    void onUnMuteUserResponse(SuccessResp response);

    void onSavePpt(SuccessResp response);
    void onLiveShareRankResponse(LiveShareRankResp response);

    void onLiveDetail(LiveDetailResp response);

}
