/*
 * Receives the account list, and the list position of a removed account, from MyBankCardPresenter.
 */
package com.selmenix.wakkaaedu.presenter.MnageCenter;

import com.selmenix.wakkaaedu.presenter.base.BaseView;
import com.selmenix.wakkaaedu.resp.BankAcountResp;

public interface MyBankCardView extends BaseView {
    void onGetBankAccount(BankAcountResp model);

    void onRemoveSuccess(int position);
}
