/*
 * Callbacks for LiveManagerPresenter. Unlike the other view interfaces here, it does not extend
 * BaseView and declares showErrorMessage and the loading and empty-state methods itself.
 */
package com.selmenix.wakkaaedu.presenter.live;

import com.selmenix.wakkaaedu.bean.net.LiveAdminListBean;
import com.selmenix.wakkaaedu.bean.net.LiveInviteResp;
import com.selmenix.wakkaaedu.resp.SuccessResp;

public interface LiveManagerView {
    void onLiveAdmins(LiveAdminListBean model);
    void onInviteAdmin(LiveInviteResp model);
    void hideLoadingView();

    void onRemoveAdmin(SuccessResp model);

    void showLoadingView();

    void showEmptyView(int imgResId, int msgContentResId, int btnContentResId);

    /**
     * Every failure callback in LiveManagerPresenter reports here.
     */
    void showErrorMessage(String message);
}
