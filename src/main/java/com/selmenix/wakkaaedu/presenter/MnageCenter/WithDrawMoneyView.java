/*
 * Receives each reply of WithDrawMoneyActivityPresenter through its own method: the submission
 * result, finance data, bank accounts, withdrawal settings, and the upload result paired with the
 * local path that was given.
 */
package com.selmenix.wakkaaedu.presenter.MnageCenter;

import com.selmenix.wakkaaedu.presenter.base.BaseView;
import com.selmenix.wakkaaedu.resp.BankAcountResp;
import com.selmenix.wakkaaedu.resp.FinanceResp;
import com.selmenix.wakkaaedu.resp.SuccessResp;
import com.selmenix.wakkaaedu.resp.UploadResp;
import com.selmenix.wakkaaedu.resp.WithdrawSettingResp;

public interface WithDrawMoneyView extends BaseView {
    void onSuccess(SuccessResp model);

    void onGetAmount(FinanceResp model);

    void onGetBankAccount(BankAcountResp model);

    void onGetWithdrawSetting(WithdrawSettingResp model);

    void onPicSuccess(UploadResp model, String path);
}
