/*
 * Callback contract through which AddCardActivityPresenter hands the add-card reply to its view.
 */
package com.selmenix.wakkaaedu.presenter.MnageCenter;

import com.selmenix.wakkaaedu.presenter.base.BaseView;
import com.selmenix.wakkaaedu.resp.SuccessResp;

public interface AddCardView extends BaseView {

    void onAddBankCard(SuccessResp model);
}
