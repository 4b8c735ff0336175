/*
 * Receives the single-bill reply of WithdrawDetailPresenter; errors arrive through
 * showErrorMessage.
 */
package com.selmenix.wakkaaedu.presenter.MnageCenter;

import com.selmenix.wakkaaedu.presenter.base.BaseView;
import com.selmenix.wakkaaedu.resp.WithDrawDetailResp;

public interface WithdrawDetailView extends BaseView {
    void onSuccess(WithDrawDetailResp model);
}
