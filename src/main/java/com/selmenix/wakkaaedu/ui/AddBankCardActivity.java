/*
 * Screen where the user fills in a new bank card and submits it. The form rows live in
 * AddBankCardAdapter, and the commit button asks that adapter for the filled-in data. It turns the
 * data into JSON and hands it to the presenter, which answers through showErrorMessage or
 * onAddBankCard. On success the screen closes, and BankListActivity, which opens this screen,
 * reloads its list in onResume.
 */
package com.selmenix.wakkaaedu.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.net.BanckCardBean;
import com.selmenix.wakkaaedu.presenter.MnageCenter.AddCardActivityPresenter;
import com.selmenix.wakkaaedu.presenter.MnageCenter.AddCardView;
import com.selmenix.wakkaaedu.resp.SuccessResp;
import com.selmenix.wakkaaedu.ui.adapter.AddBankCardAdapter;
import com.selmenix.wakkaaedu.ui.base.BaseActivity;
import com.selmenix.wakkaaedu.utils.CommonToast;
import com.google.gson.Gson;

/**
 * 添加银行卡
 */
public class AddBankCardActivity extends BaseActivity<AddCardActivityPresenter> implements AddCardView {
    @Bind(R.id.rv)
    RecyclerView mReView;
    @Bind(R.id.commit_btn)
    Button commitBtn;
    private AddBankCardAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        setTitle(getString(R.string.add_bank_card));
    }

    @Override
    protected void setupViews() {
        initView();
    }

    private void initView() {
        mAdapter = new AddBankCardAdapter(AddBankCardActivity.this);
        mReView.setLayoutManager(new LinearLayoutManager(AddBankCardActivity.this));
        mReView.setAdapter(mAdapter);
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BanckCardBean bankData = mAdapter.getFillData();
                // A null result from the adapter means there is nothing to send, so no request is
                // made.
                if (bankData != null) {
                    Gson gson = new Gson();
                    // The card goes to the presenter as a JSON string built by Gson, not as the
                    // bean itself.
                    mPresenter.addBankCard(gson.toJson(bankData));
                }
            }
        });
    }

    @Override
    protected AddCardActivityPresenter createPresenter() {
        return new AddCardActivityPresenter(this);
    }

    @Override
    public void showErrorMessage(String result) {
        CommonToast.showToast(result);
    }

    @Override
    public void onAddBankCard(SuccessResp success) {
        CommonToast.showToast(getString(R.string.add_bank_card_success));
        // Closing returns to the screen that opened this one, and no result is set.
        finish();
    }
}
