/*
 * Turns each live-classroom action from the view into one server request and sends the answer back
 * to the attached LiveVLiveView. Every public method follows the same path. It collects its
 * arguments, mostly into a String-to-String map, though a few pass them straight to APIService. It
 * then hands the request and an ApiCallback to addSubscription, and the callback forwards the
 * response to a matching view method. The only shared state is the view attached in the
 * constructor; each callback reads it through getView() and does nothing when that returns null.
 * Values the server does not receive, such as list positions, Views and local file paths, are
 * captured by the callbacks and handed back so the view can update the right item.
 */
package com.selmenix.wakkaaedu.presenter.live.create_live;

import android.view.View;

import com.selmenix.wakkaaedu.api.APIService;
import com.selmenix.wakkaaedu.api.ApiCallback;
import com.selmenix.wakkaaedu.bean.net.AudienceInfoResp;
import com.selmenix.wakkaaedu.bean.net.LiveDetailResp;
import com.selmenix.wakkaaedu.bean.net.LiveInviteResp;
import com.selmenix.wakkaaedu.bean.net.LiveRewardResp;
import com.selmenix.wakkaaedu.bean.net.LiveShareRankResp;
import com.selmenix.wakkaaedu.bean.net.ShareBean;
import com.selmenix.wakkaaedu.presenter.base.BasePresenter;
import com.selmenix.wakkaaedu.resp.ALiveMsgsResp;
import com.selmenix.wakkaaedu.resp.MsgReceiveResp;
import com.selmenix.wakkaaedu.resp.SuccessIntResp;
import com.selmenix.wakkaaedu.resp.SuccessResp;
import com.selmenix.wakkaaedu.resp.UploadResp;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播教室 Presenter
 */

public class LiveVLivePresenter extends BasePresenter<LiveVLiveView> {
    /**
     * Runs onCreate() and then attaches the given view. The request methods depend on that
     * attachment, because their callbacks reach the view only through getView().
     */
    public LiveVLivePresenter(LiveVLiveView vLiveView) {
        onCreate();
        attachView(vLiveView);
    }

    /**
     * 获取直播详情
     *
     * @param liveId 直播Id
     */
    public void postLiveDetail(String liveId) {
        Map<String, String> map = new HashMap<>();
        // Concatenating with "" turns a null liveId into the text "null" instead of a null map
        // value; a non-null id passes through unchanged.
        map.put("liveId", liveId + "");
        // Only onSuccess and onFailure report anything; onFinish is left empty here and in every
        // other request of this presenter.
        addSubscription(APIService.postLiveDetail(map), new ApiCallback<LiveDetailResp>() {
            @Override
            public void onSuccess(LiveDetailResp model) {
                // If no view is attached when the response arrives, the result is dropped instead
                // of causing a NullPointerException; every callback below uses the same guard.
                if (getView() != null)
                    getView().onLiveDetail(model);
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
     * 保存 ppt 教学资源
     *
     * @param ppt ppt 摘要信息
     */
    public void postLiveSavePpt(String liveId, String ppt) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", liveId);
        map.put("ppt", ppt);
        // Both liveId and the ppt text are sent as they are, so a null in either stays a null map
        // value.
        addSubscription(APIService.postLiveSavePpt(map), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                // The whole SuccessResp goes to onSavePpt, so judging the outcome is left to the
                // view.
                if (getView() != null)
                    getView().onSavePpt(model);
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
     * 获取直播详情
     *
     * @param liveId 直播ID
     */
    public void postALiveDetail(String liveId) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", liveId + "");
        // Sends the same liveId-only map as postLiveDetail but through APIService.postALiveDetail.
        // Both deliver to onLiveDetail, so the callback alone does not tell the view which request
        // answered.
        addSubscription(APIService.postALiveDetail(map), new ApiCallback<LiveDetailResp>() {
            @Override
            public void onSuccess(LiveDetailResp model) {
                if (getView() != null)
                    getView().onLiveDetail(model);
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
     * 获取直播分享榜单
     *
     * @param liveId 直播Id
     * @param marker page marker, optional
     * @param limit  page size,optional
     */
    public void getLiveShareRank(String liveId, String marker, int limit) {
        // The three values go to APIService as separate arguments rather than in a map. limit is a
        // primitive int, so a caller must always pass some number even though it is described as
        // optional.
        addSubscription(APIService.getLiveShareRank(liveId, marker, limit), new ApiCallback<LiveShareRankResp>() {
            @Override
            public void onSuccess(LiveShareRankResp model) {
                if (getView() != null)
                    getView().onLiveShareRankResponse(model);
            }

            // Failures are not reported to the view, so on error the rank list just receives no
            // update.
            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 直播 修改是否礼物乖乖币逻辑
     *
     * @param liveId 直播Id
     */
    public void postALiveMuteAble(String liveId) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", liveId);
        // Only liveId is sent; the full LiveRewardResp is passed to onLiveMutableResp on success.
        addSubscription(APIService.postALiveMuteAble(map), new ApiCallback<LiveRewardResp>() {
            @Override
            public void onSuccess(LiveRewardResp model) {
                if (getView() != null)
                    getView().onLiveMutableResp(model);
            }

            // As with the share rank, a failure leaves the view unaware that the request was made.
            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 开始直播
     */
    public void startLive(String liveId) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", liveId);
        // Success goes to onLiveStart and failure to showErrorMessage, the same split
        // terminateLive uses.
        addSubscription(APIService.startLive(map), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null)
                    getView().onLiveStart(model);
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
     * 直播页分享
     *
     * @param liveId 直播Id
     */
    public void postLiveShare(String liveId) {
        // The id is passed directly to APIService without a parameter map.
        addSubscription(APIService.postLiveShare(liveId), new ApiCallback<ShareBean>() {
            @Override
            public void onSuccess(ShareBean model) {
                if (getView() != null)
                    getView().onShareResponse(model);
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
     * 直播全局禁言
     *
     * @param liveId 直播Id
     */
    public void postLiveGlobalMute(String liveId) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", liveId);
        // Mute-all and unmute-all send the same liveId-only map to different endpoints, and they
        // report success through separate view methods so the view knows which state was applied.
        addSubscription(APIService.postLiveGlobalMute(map), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null)
                    getView().onMuteAllSuccess(model);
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
     * 直播关闭全局禁言
     *
     * @param liveId 直播Id
     */
    public void postLiveGlobalUnMute(String liveId) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", liveId);
        // Counterpart of postLiveGlobalMute; success goes to onUnMuteAllSuccess.
        addSubscription(APIService.postLiveGlobalUnMute(map), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null)
                    getView().onUnMuteAllSuccess(model);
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
     * 邀请管理
     *
     * @param asUrl  是否以URL形式返回
     * @param liveId 直播ID
     */
    public void inviteAdmin(String liveId, boolean asUrl) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", liveId);
        // The flag is sent as the text "true" or "false". By contrast, sendALiveMsg encodes its
        // ask flag as "1" or "0".
        map.put("asUrl", asUrl + "");
        addSubscription(APIService.inviteAdmin(map), new ApiCallback<LiveInviteResp>() {
            @Override
            public void onSuccess(LiveInviteResp model) {
                if (getView() != null)
                    getView().onInviteAdmin(model);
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
     * 上传图片
     *
     * @param namespace ：上传到的空间名称，必传
     * @param fileName  ：不可重复，必传
     * @param fileSize  ：文件大小，单位B
     * @param path      ：文件地方
     */
    public void postUploadPic(final String namespace, final String fileName, final int fileSize, String path, final int position) {
        // Only namespace, fileName and fileSize (an int byte count) are sent. The local path never
        // goes to the server; it is handed back with the UploadResp so the view can pair the
        // result with its file. position is used only on failure, and the error text msg is not
        // passed on.
        addSubscription(APIService.postUploadResource(namespace, fileName, fileSize), new ApiCallback<UploadResp>() {
            @Override
            public void onSuccess(UploadResp model) {
                if (getView() != null)
                    getView().onUploadSuccess(model, path);
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null)
                    getView().onUploadFailed(position);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 上传语音文件并发送语音消息
     * @param namespace     ：上传到的空间名称，必传
     * @param fileName      ：不可重复，必传
     * @param fileSize      ：文件大小，单位B
     * @param path          ：文件地方
     * @param sequnceId     :唯一标识符
     */
    public void postUploadAudioMsg(final String namespace, final String fileName, final int fileSize, final String path, final int duration, final String sequnceId) {
        // path and duration are not part of the upload; onUploadSendAudio gets them together with
        // the UploadResp, and sequnceId identifies the pending message. On failure,
        // onSendMsgFailed receives false in the slot where sendALiveMsg passes its ask flag.
        addSubscription(APIService.postUploadResource(namespace, fileName, fileSize), new ApiCallback<UploadResp>() {
            @Override
            public void onSuccess(UploadResp model) {
                if (getView() != null)
                    getView().onUploadSendAudio(model, path, duration, sequnceId);
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null)
                    getView().onSendMsgFailed(sequnceId, msg, false);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 上传图片并发送图片
     *
     * @param namespace ：上传到的空间名称，必传
     * @param fileName  ：不可重复，必传
     * @param fileSize  ：文件大小，单位B
     * @param path      ：文件地方
     */
    public void postUploadSendPic(final String namespace, final String fileName, final int fileSize, final String path, final String sequnceId, final boolean isSingle) {
        // Same upload request as postUploadPic. isSingle and sequnceId are only carried through to
        // the view, and failures are reported the same way as a failed audio upload.
        addSubscription(APIService.postUploadResource(namespace, fileName, fileSize), new ApiCallback<UploadResp>() {
            @Override
            public void onSuccess(UploadResp model) {
                if (getView() != null)
                    getView().onUploadSendPicSuccess(model, path, sequnceId, isSingle);
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null)
                    getView().onSendMsgFailed(sequnceId, msg, false);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * 直播 发送消息
     *
     * @param ask     是否为提问
     * @param payload 文本内容
     * @param liveId  直播ID
     */
    public void sendALiveMsg(String liveId, String payload, boolean ask, String replyToId, final String sequenceId) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", liveId);
        map.put("payload", payload);
        // The boolean is encoded as a digit: ask=true sends "1", ask=false sends "0".
        map.put("ask", ask ? "1" : "0");
        // replyToId and sequenceId are stored as given, so a null stays a null value in the
        // HashMap.
        map.put("replyToId", replyToId);
        map.put("sequenceId", sequenceId);
        // ask is passed to both outcomes, so the view can tell a question from a plain message
        // whether the send succeeded or failed. sequenceId is sent to the server and also returned
        // on failure.
        addSubscription(APIService.sendALiveMsg(map), new ApiCallback<MsgReceiveResp>() {
            @Override
            public void onSuccess(MsgReceiveResp model) {
                if (getView() != null)
                    getView().onSendMsgSuccess(model, ask);
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null)
                    getView().onSendMsgFailed(sequenceId, msg, ask);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 直播教室 获取 聊天室消息
     *
     * @param talk        是否有回复
     * @param all         是否全部
     * @param backward    前or后
     * @param useBookmark useBookmark
     * @param marker      marker
     * @param limit       分页数量
     */
    public void postALiveMsgs(String liveId, Boolean talk, Boolean all, Boolean backward, Boolean useBookmark, String marker, int limit) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", liveId);
        // The Boolean parameters are stringified with + "", so true becomes "true" and a null
        // Boolean becomes "null".
        map.put("talk", talk + "");
        map.put("backward", backward + "");
        map.put("useBookmark", useBookmark + "");
        // marker is not converted, so a null marker stays null in the map, unlike the Boolean
        // values above.
        map.put("marker", marker);
        // limit is sent as text, for example 20 becomes "20".
        map.put("limit", limit + "");
        map.put("all", all + "");
        // The whole ALiveMsgsResp goes to onALiveMsgs; which page or direction it answers is known
        // only from the arguments the caller passed.
        addSubscription(APIService.postALiveMsgs(map), new ApiCallback<ALiveMsgsResp>() {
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
     * 结束直播
     *
     * @param liveId 直播ID
     */
    public void terminateLive(String liveId) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", liveId);
        // Success goes to onLiveTerminate with the full response; failure shows the error message.
        addSubscription(APIService.terminateLive(map), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null)
                    getView().onLiveTerminate(model);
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
     * 老师删除直播官方消息
     *
     * @param msgId  消息Id
     * @param liveId 直播Id
     */
    public void postALiveRemoveMsg(String liveId, final String msgId, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", liveId);
        map.put("msgId", msgId);
        // On success the view receives only the caller's position, not the SuccessResp; msgId is
        // what identifies the message to the server.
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
     * 老师标记已读
     *
     * @param msgId  消息Id
     * @param liveId 直播Id
     */
    public void postALiveReadMsg(String liveId, String msgId) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", liveId);
        map.put("msgId", msgId);
        // Sends liveId and msgId; the view receives the full SuccessResp through onLiveReadMsg.
        addSubscription(APIService.postALiveReadMsg(map), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null)
                    getView().onLiveReadMsg(model);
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
     * 直播单人禁言
     *
     * @param userId 用户Id
     * @param liveId 直播ID
     */
    public void muteUser(String liveId, String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", liveId);
        map.put("userId", userId);
        // Single-user mute and unmute build identical maps and differ only in endpoint and success
        // callback.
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

    /**
     * 用户信息
     *
     * @param liveId 直播Id
     * @param userId 用户Id
     */
    public void audienceInfo(String liveId, String userId, final View view, final int position, final boolean isUser) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", liveId);
        map.put("userId", userId);
        // view, position and isUser are not sent; they are captured and returned with the
        // AudienceInfoResp so the view can show the result against the item that triggered it.
        addSubscription(APIService.audienceInfo(map), new ApiCallback<AudienceInfoResp>() {
            @Override
            public void onSuccess(AudienceInfoResp model) {
                if (getView() != null)
                    getView().onAudienceInfoResponse(model, view, position, isUser);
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
     * 直播是否还有问题没有回答
     *
     * @param liveId 直播ID
     */
    public void postALiveHasNoReplied(String liveId) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", liveId);
        // The answer comes as a SuccessIntResp and is passed whole to onHasNoReplied.
        addSubscription(APIService.postALiveHasNoReplied(map), new ApiCallback<SuccessIntResp>() {
            @Override
            public void onSuccess(SuccessIntResp model) {
                if (getView() != null)
                    getView().onHasNoReplied(model);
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
