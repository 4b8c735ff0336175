/*
 * Requests withdrawal history for a ProfitDetailView, passing marker and limit straight to
 * selectWithdrawHistory. The constructor calls onCreate before attachView, the same order every
 * presenter here uses.
 */
package com.selmenix.wakkaaedu.presenter.MnageCenter;

import com.selmenix.wakkaaedu.api.APIService;
import com.selmenix.wakkaaedu.api.ApiCallback;
import com.selmenix.wakkaaedu.presenter.base.BasePresenter;
import com.selmenix.wakkaaedu.resp.WithDHRecordResp;

public class ProfitDetailPresenter extends BasePresenter<ProfitDetailView> {

    public ProfitDetailPresenter(ProfitDetailView view) {
        onCreate();
        attachView(view);
    }

    /**
     * Same request as MyProfitActivityPresenter.postFinanceBill. Here the WithDHRecordResp reply
     * is delivered through onSuccess.
     */
    public void postFinanceBill(String marker, int limit) {

        addSubscription(APIService.selectWithdrawHistory(marker, limit), new ApiCallback<WithDHRecordResp>() {
            @Override
            public void onSuccess(WithDHRecordResp model) {
                // The getView() null check drops the reply when no view is attached instead of
                // throwing.
                if (getView() != null) {
                    getView().onSuccess(model);
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failed request reaches the view only as a message string through
                // showErrorMessage; no WithDHRecordResp is delivered.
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
