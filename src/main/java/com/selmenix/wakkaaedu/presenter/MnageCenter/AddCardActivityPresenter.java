/*
 * Sends a new bank account to the server and reports the outcome to an AddCardView. The
 * constructor runs onCreate and then attachView, and addBankCard wraps the account in a one-entry
 * map for saveBankaccount.
 */
package com.selmenix.wakkaaedu.presenter.MnageCenter;

import com.selmenix.wakkaaedu.api.APIService;
import com.selmenix.wakkaaedu.api.ApiCallback;
import com.selmenix.wakkaaedu.presenter.base.BasePresenter;
import com.selmenix.wakkaaedu.resp.SuccessResp;

import java.util.HashMap;
import java.util.Map;

public class AddCardActivityPresenter extends BasePresenter<AddCardView> {

    public AddCardActivityPresenter(AddCardView view) {
        onCreate();
        attachView(view);
    }

    /**
     * The map holds only the key "account", and the value is passed exactly as given, with no
     * checks. Success hands the whole SuccessResp to onAddBankCard, and failure passes the message
     * string to showErrorMessage.
     */
    public void addBankCard(String account){
        Map<String, String> map = new HashMap<>();
        map.put("account",account);
        addSubscription(APIService.saveBankaccount(map), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) {
                    getView().onAddBankCard(model);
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
