/*
 * Runs the requests behind a withdrawal screen: reading finance data, bank accounts and withdrawal
 * settings, registering an upload, and submitting the withdrawal itself. Each method starts one
 * request through addSubscription and maps its reply to a distinct WithDrawMoneyView callback,
 * while every failure goes to showErrorMessage. No state is kept between calls, so the view
 * decides the order, for example loading finance data, accounts and settings before calling
 * withDrawals with the chosen values.
 */
package com.selmenix.wakkaaedu.presenter.MnageCenter;

import com.selmenix.wakkaaedu.api.APIService;
import com.selmenix.wakkaaedu.api.ApiCallback;
import com.selmenix.wakkaaedu.presenter.base.BasePresenter;
import com.selmenix.wakkaaedu.resp.BankAcountResp;
import com.selmenix.wakkaaedu.resp.FinanceResp;
import com.selmenix.wakkaaedu.resp.SuccessResp;
import com.selmenix.wakkaaedu.resp.UploadResp;
import com.selmenix.wakkaaedu.resp.WithdrawSettingResp;

import java.util.HashMap;
import java.util.Map;

public class WithDrawMoneyActivityPresenter extends BasePresenter<WithDrawMoneyView> {

    public WithDrawMoneyActivityPresenter(WithDrawMoneyView view) {
        onCreate();
        attachView(view);
    }

    /**
     * Amount, bank account and invoices are sent exactly as given. Nothing is checked here, so empty
     * values reach the server unchanged.
     */
    public void withDrawals(String amount, String bankAccount, String invoices) {

        addSubscription(APIService.withDrawals(amount, bankAccount, invoices), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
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

    /**
     * This overload submits nothing. Despite sharing the name withDrawals, it sends an empty map
     * to selectFinance and delivers the FinanceResp through onGetAmount. Callers select the
     * overload by its arguments, and only the three-string version posts a withdrawal.
     */
    public void withDrawals() {

        Map<String, String> map = new HashMap<>();

        addSubscription(APIService.selectFinance(map), new ApiCallback<FinanceResp>() {
            @Override

            public void onSuccess(FinanceResp model) {
                if (getView() != null) {
                    getView().onGetAmount(model);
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
     * Same request as MyBankCardPresenter.myBankCard, repeated here so this view receives the
     * accounts through its own onGetBankAccount.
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
     * withdrawSetting takes no parameters; the WithdrawSettingResp is passed whole to
     * onGetWithdrawSetting without any checks.
     */
    public void withdrawSetting() {

        addSubscription(APIService.withdrawSetting(), new ApiCallback<WithdrawSettingResp>() {
            @Override
            public void onSuccess(WithdrawSettingResp model) {
                if (getView() != null) {
                    getView().onGetWithdrawSetting(model);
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
     * namespace, fileName and fileSize are sent to postUploadResource, but path is not. It is
     * captured by the final parameter and returned with the UploadResp in onPicSuccess, so the
     * view can match each reply to the local file it came from.
     */
    public void postUploadAnswer(String namespace, String fileName, int fileSize, final String path) {

        addSubscription(APIService.postUploadResource(namespace, fileName, fileSize), new ApiCallback<UploadResp>() {
            @Override
            public void onSuccess(UploadResp model) {
                if (getView() != null) {
                    getView().onPicSuccess(model, path);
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
