package com.selmenix.wakkaaedu.presenter.live.create_live;

import android.view.View;

import com.selmenix.wakkaaedu.bean.net.AudienceInfoResp;
import com.selmenix.wakkaaedu.presenter.base.BaseView;
import com.selmenix.wakkaaedu.resp.ALiveMsgsResp;
import com.selmenix.wakkaaedu.resp.MsgReceiveResp;
import com.selmenix.wakkaaedu.resp.SuccessResp;
import com.selmenix.wakkaaedu.resp.UploadResp;

/**
 * Callbacks for the live talk screen. Send and audio results carry the list position of the
 * message, where LiveVLiveView passes the ask flag instead.
 */
public interface LiveVLiveTalkView extends BaseView {

    void onALiveMsgs(ALiveMsgsResp response);

    void onLiveRemoveMsg(int position);

    void onSendMsgSuccess(MsgReceiveResp response, int uiPosition);

    /**
     * A failed send hands back its sequence id and the error message to the view.
     */
    void onSendMsgFailed(String sequenceId, String errorMsg, int uiPosition);

    void onUploadSendAudio(UploadResp response, String path, int duration, String sequenceId, int uiPosition);

    void onMuteUserResponse(SuccessResp response);

    void onUnMuteUserResponse(SuccessResp response);

    void onAudienceInfoResponse(AudienceInfoResp response, View itemView, int position);
}
