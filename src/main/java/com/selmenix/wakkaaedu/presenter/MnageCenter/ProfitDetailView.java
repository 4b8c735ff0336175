package com.selmenix.wakkaaedu.presenter.MnageCenter;

import com.selmenix.wakkaaedu.presenter.base.BaseView;
import com.selmenix.wakkaaedu.resp.FinanceResp;

/**
 * Gets the history reply as FinanceResp. Errors come through showErrorMessage.
 */
public interface ProfitDetailView extends BaseView {
    void onSuccess(FinanceResp model);
}
