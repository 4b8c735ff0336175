/*
 * Fetches finance data and a page of withdrawal history for a MyProfitView. postFinance and
 * postFinanceBill share no state, so a caller may run them in either order or together. Each reply
 * goes to its own view method, and every failure goes to showErrorMessage. All callbacks check
 * getView() for null before use.
 */
package com.selmenix.wakkaaedu.presenter.MnageCenter;

import com.selmenix.wakkaaedu.api.APIService;
import com.selmenix.wakkaaedu.api.ApiCallback;
import com.selmenix.wakkaaedu.presenter.base.BasePresenter;
import com.selmenix.wakkaaedu.resp.FinanceResp;
import com.selmenix.wakkaaedu.resp.WithDHRecordResp;

import java.util.HashMap;

public class MyProfitActivityPresenter extends BasePresenter<MyProfitView> {

    public MyProfitActivityPresenter(MyProfitView view) {
        onCreate();
        attachView(view);
    }


    /**
     * marker and limit go unchanged to selectWithdrawHistory. The reply reaches the view as
     * onHistorySuccess.
     */
    public void postFinanceBill(String marker, int limit) {

        addSubscription(APIService.selectWithdrawHistory(marker, limit), new ApiCallback<WithDHRecordResp>() {
            @Override
            public void onSuccess(WithDHRecordResp model) {
                if (getView() != null) {
                    getView().onHistorySuccess(model);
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

    /**
     * selectFinance receives an empty HashMap, so no parameter is sent with the request; the reply
     * arrives as onFinanceSuccess.
     */
    public void postFinance() {

        HashMap<String, String> parmas = new HashMap();
        addSubscription(APIService.selectFinance(parmas), new ApiCallback<FinanceResp>() {
            @Override
            public void onSuccess(FinanceResp model) {
                if (getView() != null) {
                    getView().onFinanceSuccess(model);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) {
                    getView().showErrorMessage(msg);
                }
            }

            // onFinish is empty, so nothing extra runs once the request ends; any clean-up has to
            // happen in the view's success or error handlers.
            @Override
            public void onFinish() {

            }
        });

    }

}
