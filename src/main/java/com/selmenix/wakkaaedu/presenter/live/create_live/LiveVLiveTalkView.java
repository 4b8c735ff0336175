package com.selmenix.wakkaaedu.presenter.live.create_live;

import android.view.View;

import com.selmenix.wakkaaedu.bean.net.AudienceInfoResp;
import com.selmenix.wakkaaedu.presenter.base.BaseView;
import com.selmenix.wakkaaedu.resp.ALiveMsgsResp;
import com.selmenix.wakkaaedu.resp.MsgReceiveResp;
import com.selmenix.wakkaaedu.resp.SuccessResp;
import com.selmenix.wakkaaedu.resp.UploadResp;

/**
 * Callbacks for the live talk screen. Send and audio results carry an int talk type, where
 * LiveVLiveView uses a boolean instead.
 */
public interface LiveVLiveTalkView extends BaseView {

    void onALiveMsgs(ALiveMsgsResp response);

    void onLiveRemoveMsg(int delId);

    void onSendMsgSuccess(MsgReceiveResp response, int type);

    /**
     * A failed send hands back its content and type to the view.
     */
    void onSendMsgFailed(String content, String type, int talkType);

    void onUploadSendAudio(UploadResp response, String url, int time, String filePath, int talkType);

    void onMuteUserResponse(SuccessResp response);

    void onUnMuteUserResponse(SuccessResp response);

    void onAudienceInfoResponse(AudienceInfoResp response, View itemView, int len);
}
