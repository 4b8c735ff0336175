/*
 * Loads the details of one withdrawal bill by its id and passes them to a WithdrawDetailView.
 */
package com.selmenix.wakkaaedu.presenter.MnageCenter;

import com.selmenix.wakkaaedu.api.APIService;
import com.selmenix.wakkaaedu.api.ApiCallback;
import com.selmenix.wakkaaedu.presenter.base.BasePresenter;
import com.selmenix.wakkaaedu.resp.WithDrawDetailResp;

import java.util.HashMap;
import java.util.Map;

public class WithdrawDetailPresenter extends BasePresenter<WithdrawDetailView> {

    public WithdrawDetailPresenter(WithdrawDetailView view) {
        onCreate();
        attachView(view);
    }

    /**
     * Despite sharing a name with the history presenters, this postFinanceBill takes a single
     * billId, wraps it in a one-entry map under "billId" and calls withdrawInfo rather than
     * selectWithdrawHistory. The WithDrawDetailResp goes to onSuccess, and failures go to
     * showErrorMessage.
     */
    public void postFinanceBill(String billId) {

        Map<String,String> map = new HashMap<>();
        map.put("billId",billId);
        addSubscription(APIService.withdrawInfo(map), new ApiCallback<WithDrawDetailResp>() {
            @Override
            public void onSuccess(WithDrawDetailResp model) {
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
