/*
 * Manages the administrators of one live session by listing them, creating an invite and removing
 * one. Each method sends a single request through APIService via addSubscription. On success it
 * forwards the response to the matching LiveManagerView method, and on failure it calls
 * showErrorMessage. Nothing is forwarded when getView returns null. The class holds no fields of
 * its own.
 */
package com.selmenix.wakkaaedu.presenter.live;

import com.selmenix.wakkaaedu.api.APIService;
import com.selmenix.wakkaaedu.api.ApiCallback;
import com.selmenix.wakkaaedu.bean.net.LiveAdminListBean;
import com.selmenix.wakkaaedu.bean.net.LiveInviteResp;
import com.selmenix.wakkaaedu.presenter.base.BasePresenter;
import com.selmenix.wakkaaedu.resp.SuccessResp;

import java.util.HashMap;
import java.util.Map;

public class LiveManagerPresenter extends BasePresenter<LiveManagerView> {
    public LiveManagerPresenter(LiveManagerView view) {
        onCreate();
        attachView(view);
    }
    /**
     * The id, marker and limit are passed to APIService as given, with no map and no checks.
     */
    public void getLiveAdmin(int liveId,String marker,int limit)
    {
        addSubscription(APIService.getLiveAdmin(liveId,marker,limit), new ApiCallback<LiveAdminListBean>() {
            @Override
            public void onSuccess(LiveAdminListBean model) {
                if (getView() != null) {
                    getView().onLiveAdmins(model);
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
     * Both values are stored as text: liveId 5 becomes "5" and asUrl becomes "true" or "false".
     */
    public void inviteAdmin(int liveId,boolean asUrl)
    {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", "" + liveId);
        map.put("asUrl", "" + asUrl);
        addSubscription(APIService.inviteAdmin(map), new ApiCallback<LiveInviteResp>() {
            @Override
            public void onSuccess(LiveInviteResp model) {
                if (getView() != null) {
                    getView().onInviteAdmin(model);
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
     * Both ids go to APIService as ints; the view gets only a SuccessResp, not the updated admin
     * list.
     */
    public void removeAdmin(int liveId,int adminId)
    {
        addSubscription(APIService.removeAdmin(liveId,adminId), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) {
                    getView().onRemoveAdmin(model);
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
