/*
 * Requests share data for a live session and hands the ShareBean or error text to the ShareView.
 */
package com.selmenix.wakkaaedu.presenter;

import com.selmenix.wakkaaedu.api.APIService;
import com.selmenix.wakkaaedu.api.ApiCallback;
import com.selmenix.wakkaaedu.bean.net.ShareBean;
import com.selmenix.wakkaaedu.presenter.base.BasePresenter;

public class SharePresenter extends BasePresenter<ShareView> {

    public SharePresenter(ShareView view) {
        onCreate();
        attachView(view);
    }

    public void postLiveShare(int liveId) {
        // The int id becomes a string by concatenation, for example 42 becomes "42".
        addSubscription(APIService.postLiveShare(liveId + ""), new ApiCallback<ShareBean>() {
            @Override
            public void onSuccess(ShareBean model) {
                if (getView() != null) getView().onSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) getView().showErrorMessage(msg);
            }

            // Nothing to clean up since no loading dialog is shown.
            @Override
            public void onFinish() {

            }
        });
    }
}
