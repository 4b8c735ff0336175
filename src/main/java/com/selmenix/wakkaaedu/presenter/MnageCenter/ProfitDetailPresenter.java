package com.selmenix.wakkaaedu.presenter.MnageCenter;

import com.selmenix.wakkaaedu.api.APIService;
import com.selmenix.wakkaaedu.api.ApiCallback;
import com.selmenix.wakkaaedu.presenter.base.BasePresenter;
import com.selmenix.wakkaaedu.resp.FinanceResp;

/**
 * Loads one page of withdrawal history for ProfitDetailView.
 */
public class ProfitDetailPresenter extends BasePresenter<ProfitDetailView> {

    public ProfitDetailPresenter(ProfitDetailView view) {
        onCreate();
        attachView(view);
    }

    /**
     * Same request as MyProfitActivityPresenter.postFinanceBill. Here the reply is typed as
     * FinanceResp and delivered through onSuccess.
     */
    public void postFinanceBill(String marker, int amount) {

        addSubscription(APIService.selectWithdrawHistory(marker, amount), new ApiCallback<FinanceResp>() {
            @Override
            public void onSuccess(FinanceResp model) {
                if (getView() != null) {
                    getView().onSuccess(model);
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
