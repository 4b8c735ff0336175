/*
 * Receives MyProfitActivityPresenter's two replies: the finance reply and the withdrawal history
 * reply.
 */
package com.selmenix.wakkaaedu.presenter.MnageCenter;

import com.selmenix.wakkaaedu.presenter.base.BaseView;
import com.selmenix.wakkaaedu.resp.FinanceResp;
import com.selmenix.wakkaaedu.resp.WithDHRecordResp;

public interface MyProfitView extends BaseView {
    void onFinanceSuccess(FinanceResp model);

    void onHistorySuccess(WithDHRecordResp model);
}
