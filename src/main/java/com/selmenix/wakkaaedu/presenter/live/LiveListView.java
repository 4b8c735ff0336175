/*
 * Receives LiveListPresenter's results, the session list and the outcome of a removal, with
 * failures going to BaseView's showErrorMessage.
 */
package com.selmenix.wakkaaedu.presenter.live;

import com.selmenix.wakkaaedu.presenter.base.BaseView;
import com.selmenix.wakkaaedu.resp.LivesResp;
import com.selmenix.wakkaaedu.resp.SuccessResp;

public interface LiveListView extends BaseView {
    void onLivesResponse(LivesResp resp);

    void onLiveRemove(SuccessResp resp);
}
