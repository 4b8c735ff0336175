/*
 * Loads the list of bank accounts and removes one account by id, forwarding each server reply to a
 * MyBankCardView. Both requests are registered through addSubscription. Every callback reaches the
 * view only after a null check on getView(), so a reply that arrives with no view attached is
 * dropped instead of throwing.
 */
package com.selmenix.wakkaaedu.presenter.MnageCenter;

import com.selmenix.wakkaaedu.api.APIService;
import com.selmenix.wakkaaedu.api.ApiCallback;
import com.selmenix.wakkaaedu.presenter.base.BasePresenter;
import com.selmenix.wakkaaedu.resp.BankAcountResp;
import com.selmenix.wakkaaedu.resp.SuccessResp;

import java.util.HashMap;
import java.util.Map;

public class MyBankCardPresenter extends BasePresenter<MyBankCardView> {

    public MyBankCardPresenter(MyBankCardView view) {
        onCreate();
        attachView(view);
    }

    /**
     * bankAccounts() is called with no parameters, and the whole BankAcountResp goes to
     * onGetBankAccount.
     */
    public void myBankCard() {

        addSubscription(APIService.bankAccounts(), new ApiCallback<BankAcountResp>() {
            @Override
            public void onSuccess(BankAcountResp model) {
                if (getView() != null) {
                    getView().onGetBankAccount(model);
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
     * Only accountId is sent, under the key "accountId". position never leaves the presenter: the
     * callback captures it and returns it through onRemoveSuccess, and the SuccessResp body is
     * ignored.
     */
    public void removeBankAccount(String accountId,int position) {

        Map<String, String> map = new HashMap<>();
        map.put("accountId",accountId);
      addSubscription(APIService.removeBankaccount(map), new ApiCallback<SuccessResp>() {
          @Override
          public void onSuccess(SuccessResp model) {
            if (getView() != null) {
                getView().onRemoveSuccess(position);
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
