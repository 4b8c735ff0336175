/*
 * Drives the live-session screen by turning each screen action into one request through APIService
 * and forwarding the result to a LiveDetailView. Every public method follows the same path. It
 * builds the request arguments and passes the request with an ApiCallback to addSubscription. On
 * success it calls the matching view method with the response, and on failure it calls
 * showErrorMessage. The view is read through getView each time a callback fires, and nothing is
 * forwarded when that returns null. The class declares no fields of its own, so its methods place
 * no order on one another.
 */
package com.selmenix.wakkaaedu.presenter.live;

import com.selmenix.wakkaaedu.api.APIService;
import com.selmenix.wakkaaedu.api.ApiCallback;
import com.selmenix.wakkaaedu.bean.net.AudienceInfoResp;
import com.selmenix.wakkaaedu.bean.net.LiveDetailResp;
import com.selmenix.wakkaaedu.bean.net.LiveMutableBean;
import com.selmenix.wakkaaedu.bean.net.LivePublishUrlBean;
import com.selmenix.wakkaaedu.bean.net.LiveShareRankResp;
import com.selmenix.wakkaaedu.bean.net.LiveTeacherInfoResp;
import com.selmenix.wakkaaedu.bean.net.LiveVmsgsBean;
import com.selmenix.wakkaaedu.bean.net.ShareBean;
import com.selmenix.wakkaaedu.presenter.base.BasePresenter;
import com.selmenix.wakkaaedu.resp.SuccessResp;

import java.util.HashMap;
import java.util.Map;

public class LiveDetailPresenter extends BasePresenter<LiveDetailView> {
    /**
     * onCreate runs before attachView; the other live presenters in this package use the same
     * order.
     */
    public LiveDetailPresenter(LiveDetailView view) {
        onCreate();
        attachView(view);
    }

    /**
     * The id travels as a string map entry, so liveId 42 is sent as "42" under the key "liveId".
     */
    public void getLiveDetail(int liveId) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", "" + liveId);
        addSubscription(APIService.postLiveDetail(map), new ApiCallback<LiveDetailResp>() {
            @Override
            public void onSuccess(LiveDetailResp model) {
                // getView is read when the response arrives, not when the request is made, so a
                // view that is no longer returned by then is simply skipped.
                if (getView() != null) {
                    getView().onLiveDetailResponse(model);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) {
                    getView().showErrorMessage(msg);
                }
            }

            // Nothing runs on completion; every view update in this file happens in onSuccess or
            // onFailure.
            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * The int id is passed straight to APIService here rather than wrapped in a map.
     */
    public void getVmsgs(int liveId) {
        addSubscription(APIService.getVmsgs(liveId), new ApiCallback<LiveVmsgsBean>() {
            @Override
            public void onSuccess(LiveVmsgsBean model) {
                if (getView() != null) {
                    getView().onLiveVmsgsResponse(model);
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
     * The view receives only a SuccessResp for the sent text, not the message list that getVmsgs
     * returns.
     */
    public void sendVmsgs(int liveId, String text) {
        addSubscription(APIService.sendVmsgs(liveId, text), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) {
                    getView().onSendVmsgsResponse(model);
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
     * Requests the publish URL for the given session and hands the LivePublishUrlBean to the view
     * unchanged.
     */
    public void getLivePublishUrl(int liveId) {
        addSubscription(APIService.getLivePublishUrl(liveId), new ApiCallback<LivePublishUrlBean>() {
            @Override
            public void onSuccess(LivePublishUrlBean model) {
                if (getView() != null) {
                    getView().onLivePublishUrlResponse(model);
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
     * userId is stored in the map as given, with no check for null or empty; liveId 42 and user
     * "u1" give {liveId: "42", userId: "u1"}.
     */
    public void audienceInfo(int liveId, String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", "" + liveId);
        map.put("userId", userId);
        addSubscription(APIService.audienceInfo(map), new ApiCallback<AudienceInfoResp>() {
            @Override
            public void onSuccess(AudienceInfoResp model) {
                if (getView() != null) {
                    getView().onAudienceInfoResponse(model);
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
     * muteUser and unmuteUser build the same two-entry map and differ only in the APIService call
     * and the view method they report to.
     */
    public void muteUser(int liveId, String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", "" + liveId);
        map.put("userId", userId);
        addSubscription(APIService.muteUser(map), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) {
                    getView().onMuteUserResponse(model);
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

    public void unmuteUser(int liveId, String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", "" + liveId);
        map.put("userId", userId);
        addSubscription(APIService.unmuteUser(map), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) {
                    getView().onUnMuteUserResponse(model);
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
     * Starts the session with the same single-entry map used by getLiveDetail and terminateLive.
     */
    public void startLive(int liveId) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", "" + liveId);
        addSubscription(APIService.startLive(map), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) {
                    getView().onLiveStart(model);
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

    public void terminateLive(int liveId) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", "" + liveId);
        addSubscription(APIService.terminateLive(map), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) {
                    getView().onLiveTerminate(model);
                }
            }

            @Override
            public void onFailure(String msg) {
                // Unlike every other failure path here, this one also calls onLiveTerminate with
                // null after showing the error, so implementations must accept a null model and
                // can use it to tell a failed termination from a successful one.
                if (getView() != null) {
                    getView().showErrorMessage(msg);
                    getView().onLiveTerminate(null);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Passes the int id directly, unlike LiveListPresenter.removeLive, which posts it under
     * "courseId" through a different APIService call.
     */
    public void removeLive(int liveId) {
        addSubscription(APIService.removeLive(liveId), new ApiCallback<SuccessResp>() {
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

    /**
     * isFirstIn is not sent to the server. The callback captures it and passes it back through
     * onLiveAfk, so the view can tell which call produced the response.
     */
    public void afkLive(int liveId,boolean isFirstIn)
    {
        addSubscription(APIService.afkLive(liveId), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) {
                    getView().onLiveAfk(model,isFirstIn);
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
     * Issues the same request as the two-argument overload and always reports isFirstIn as false.
     */
    public void afkLive(int liveId)
    {
        addSubscription(APIService.afkLive(liveId), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) {
                    getView().onLiveAfk(model,false);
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
     * Always reports isFirst as false; the two-argument overload below lets the caller choose it.
     */
    public void gobackLive(int liveId)
    {
        addSubscription(APIService.gobackLive(liveId), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) {
                    getView().onLiveGoback(model,false);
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

    public void gobackLive(int liveId,boolean isFirst)
    {
        addSubscription(APIService.gobackLive(liveId), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) {
                    getView().onLiveGoback(model,isFirst);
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
     * liveId arrives as a String here, unlike most methods in this class, and is forwarded with
     * marker and limit unchanged.
     */
    public void getLiveRewardRank(String liveId,String marker,int limit)
    {
        addSubscription(APIService.getLiveRewardRank(liveId,marker,limit), new ApiCallback<LiveShareRankResp>() {
            @Override
            public void onSuccess(LiveShareRankResp model) {
                if (getView() != null) {
                    getView().onLiveRewardRankResponse(model);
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

    public void getLiveMutable(int liveId)
    {
        addSubscription(APIService.getLiveMutable(liveId), new ApiCallback<LiveMutableBean>() {
            @Override
            public void onSuccess(LiveMutableBean model) {
                if (getView() != null) {
                    getView().onGetLiveMutable(model);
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
     * The int id is turned into a string before the call, so 42 is sent as "42".
     */
    public void postLiveShare(int liveId)
    {
        addSubscription(APIService.postLiveShare(""+liveId), new ApiCallback<ShareBean>() {
            @Override
            public void onSuccess(ShareBean model) {
                if (getView() != null) {
                    getView().onShareResponse(model);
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
     * Both arguments are strings and go into the map unchanged, with no conversion or null check;
     * the LiveTeacherInfoResp reaches the view through onLiveTrainerAuthInfo.
     */
    public void postLiveTrainerAuthInfo(String liveId, String platform) {
        HashMap<String, String> map = new HashMap<>();
        map.put("liveId", liveId);
        map.put("platform", platform);
        addSubscription(APIService.postLiveTrainerAuthInfo(map), new ApiCallback<LiveTeacherInfoResp>() {
            @Override
            public void onSuccess(LiveTeacherInfoResp model) {
                if (getView() != null) {
                    getView().onLiveTrainerAuthInfo(model);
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
