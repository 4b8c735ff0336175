/*
 * Sends the requests behind the live discussion list and passes the answers to the attached
 * LiveVLiveTalkView. Those requests load asks, send text and voice messages, remove messages, mute
 * and unmute users, and look up an audience member. Each method builds its parameters, registers
 * the APIService call and an ApiCallback through addSubscription, and forwards the outcome only
 * while getView() is not null. Unlike LiveVLivePresenter, the send and upload methods carry a
 * uiPosition that is returned on both success and failure, so the view learns which row each
 * result belongs to.
 */
package com.selmenix.wakkaaedu.presenter.live.create_live;

import android.view.View;

import com.selmenix.wakkaaedu.api.APIService;
import com.selmenix.wakkaaedu.api.ApiCallback;
import com.selmenix.wakkaaedu.bean.net.AudienceInfoResp;
import com.selmenix.wakkaaedu.presenter.base.BasePresenter;
import com.selmenix.wakkaaedu.resp.ALiveMsgsResp;
import com.selmenix.wakkaaedu.resp.MsgReceiveResp;
import com.selmenix.wakkaaedu.resp.SuccessResp;
import com.selmenix.wakkaaedu.resp.UploadResp;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播讨论 Presenter
 */

public class LiveVLiveTalkPresenter extends BasePresenter<LiveVLiveTalkView> {
    /**
     * Calls onCreate() before attaching the view. Every callback below reaches the view only
     * through getView().
     */
    public LiveVLiveTalkPresenter(LiveVLiveTalkView view) {
        onCreate();
        attachView(view);
    }

    /**
     * 上传语音消息
     *
     * @param namespace  空间名称
     * @param fileName   文件名称
     * @param fileSize   文件大小
     */
    public void postUploadAudioMsg(final String namespace, final String fileName, final int fileSize, final String path, final int duration, final String sequenceId, final int uiPosition) {
        // Only namespace, fileName and fileSize reach the server. path, duration, sequenceId and
        // uiPosition are captured and returned with the UploadResp.
        addSubscription(APIService.postUploadResource(namespace, fileName, fileSize), new ApiCallback<UploadResp>() {
            @Override
            public void onSuccess(UploadResp model) {
                if (getView() != null)
                    getView().onUploadSendAudio(model, path, duration, sequenceId, uiPosition);
            }

            @Override
            public void onFailure(String msg) {
                // An upload failure is reported through the same onSendMsgFailed used by
                // sendALiveMsg, with the error text and the row position.
                if (getView() != null)
                    getView().onSendMsgFailed(sequenceId, msg, uiPosition);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * 用户信息
     *
     * @param liveId 直播Id
     * @param userId 用户Id
     */
    public void audienceInfo(String liveId, String userId, final View view, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", liveId);
        map.put("userId", userId);
        // view and position are passed straight back with the AudienceInfoResp. Unlike the
        // classroom presenter's version, there is no isUser flag.
        addSubscription(APIService.audienceInfo(map), new ApiCallback<AudienceInfoResp>() {
            @Override
            public void onSuccess(AudienceInfoResp model) {
                if (getView() != null)
                    getView().onAudienceInfoResponse(model, view, position);
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null)
                    getView().showErrorMessage(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 直播 发送文本消息
     *
     * @param ask     是否为提问
     * @param payload 文本内容
     * @param liveId  直播ID
     */

    public void sendALiveMsg(String liveId, String payload, boolean ask, String replyToId, final String sequenceId, final int uiPosition) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", liveId);
        map.put("payload", payload);
        // ask=true is sent as "1" and ask=false as "0"; replyToId and sequenceId go in as given,
        // including null.
        map.put("ask", ask ? "1" : "0");
        map.put("replyToId", replyToId);
        map.put("sequenceId", sequenceId);
        // The callbacks return uiPosition rather than ask, so in this list a result is matched to
        // its row by position alone.
        addSubscription(APIService.sendALiveMsg(map), new ApiCallback<MsgReceiveResp>() {
            @Override
            public void onSuccess(MsgReceiveResp model) {
                if (getView() != null)
                    getView().onSendMsgSuccess(model, uiPosition);
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null)
                    getView().onSendMsgFailed(sequenceId, msg, uiPosition);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 直播讨论获取
     *
     * @param backward 是否向前
     * @param limit    分页大小
     * @param marker   分页marker
     */
    public void postALiveAsks(String liveId, Boolean backward, String marker, int limit) {
        // Only liveId, backward, marker and limit are sent; there are no talk, all or useBookmark
        // keys here. A null backward becomes "null", and a null marker stays null.
        Map<String, String> map = new HashMap<>();
        map.put("liveId", liveId);
        map.put("backward", backward + "");
        map.put("marker", marker);
        map.put("limit", limit + "");
        addSubscription(APIService.postALiveAsks(map), new ApiCallback<ALiveMsgsResp>() {
            @Override
            public void onSuccess(ALiveMsgsResp model) {
                if (getView() != null)
                    getView().onALiveMsgs(model);
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null)
                    getView().showErrorMessage(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 老师删除讨论信息
     *
     * @param msgId  消息Id
     * @param liveId 直播Id
     */
    public void postALiveRemoveMsg(String liveId, String msgId, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", liveId);
        map.put("msgId", msgId);
        // On success only the caller's position reaches the view, through onLiveRemoveMsg.
        addSubscription(APIService.postALiveRemoveMsg(map), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null)
                    getView().onLiveRemoveMsg(position);
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null)
                    getView().showErrorMessage(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 单人禁言
     *
     * @param liveId 直播ID
     * @param userId 用户ID
     */
    public void muteUser(String liveId, String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", liveId);
        map.put("userId", userId);
        // Same request and callbacks as the classroom presenter's muteUser.
        addSubscription(APIService.muteUser(map), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null)
                    getView().onMuteUserResponse(model);
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null)
                    getView().showErrorMessage(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 直播单人解禁
     *
     * @param userId 用户Id
     * @param liveId 直播ID
     */
    public void unmuteUser(String liveId, String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", liveId);
        map.put("userId", userId);
        // Counterpart of muteUser; success goes to onUnMuteUserResponse.
        addSubscription(APIService.unmuteUser(map), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null)
                    getView().onUnMuteUserResponse(model);
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null)
                    getView().showErrorMessage(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }


}
