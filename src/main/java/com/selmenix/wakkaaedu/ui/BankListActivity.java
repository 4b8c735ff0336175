/*
 * Lists the user's bound bank cards and lets the user add, delete or pick one. The list is fetched
 * in onResume, so it loads on first show and again after returning from AddBankCardActivity; a
 * pull also reloads it. Picking a card puts it into the result intent and closes the screen.
 * Deleting asks the presenter to remove the card, and onRemoveSuccess plays an explosion on the
 * row before taking the card out of the adapter a second later.
 */
package com.selmenix.wakkaaedu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.aitsuki.swipe.SwipeMenuRecyclerView;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.net.BanckCardBean;
import com.selmenix.wakkaaedu.presenter.MnageCenter.MyBankCardPresenter;
import com.selmenix.wakkaaedu.presenter.MnageCenter.MyBankCardView;
import com.selmenix.wakkaaedu.resp.BankAcountResp;
import com.selmenix.wakkaaedu.ui.adapter.BankListAdapter;
import com.selmenix.wakkaaedu.ui.base.BaseActivity;
import com.selmenix.wakkaaedu.utils.CommonToast;
import com.selmenix.wakkaaedu.widget.explosion.ExplosionField;

import java.io.Serializable;

/**
 * 展示用户绑定的银行卡列表，选中的银行卡返回给提现界面
 */


public class BankListActivity extends BaseActivity<MyBankCardPresenter> implements MyBankCardView {

    @Bind(R.id.rv)
    SwipeMenuRecyclerView mReView;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.add_btn)
    Button addBtn;
    private BankListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_rv);
        setTitle(getString(R.string.my_bank_card));
    }

    @Override
    protected void setupViews() {
        initView();
    }

    private void initView() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        mAdapter = new BankListAdapter();
        mReView.setLayoutManager(new LinearLayoutManager(BankListActivity.this));
        mReView.setAdapter(mAdapter);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BankListActivity.this, AddBankCardActivity.class));
            }
        });
        // The adapter reports taps and delete requests by row position.
        mAdapter.setOnItemClick(new BankListAdapter.IOnItemClick() {
            @Override
            public void onSelect(int position) {
                Intent it = new Intent(BankListActivity.this, WithDrawMoneyActivity.class);
                // The card is cast to Serializable, so the bean must implement it; the caller
                // reads it back under bankData.
                it.putExtra("bankData", (Serializable) mAdapter.getItem(position));
                // setResult hands the intent back to the activity that started this one for a
                // result; the class named in the intent does not steer where it goes.
                setResult(RESULT_OK, it);
                finish();
            }

            @Override
            public void onDeleteItem(int position) {
                // The position travels with the request so the success callback knows which row to
                // animate.
                mPresenter.removeBankAccount(mAdapter.getItem(position).getId(), position);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setupViews starts no load, so this call is what fills the list the first time.
        refreshData();
    }

    @Override
    protected MyBankCardPresenter createPresenter() {
        return new MyBankCardPresenter(this);
    }

    private void refreshData() {
        mPresenter.myBankCard();
    }


    @Override
    public void showErrorMessage(String result) {
        // A failed reload stops the pull's spinner too, so the list can be pulled again.
        refreshLayout.setRefreshing(false);
        CommonToast.showToast(result);
    }

    @Override
    public void onGetBankAccount(BankAcountResp resp) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // The whole list is replaced on every load.
        mAdapter.setNewData(resp.getResult());
    }

    @Override
    public void onRemoveSuccess(final int position) {
        // The row's view is fetched while the card is still in the list, since the explosion
        // animates that view.
        final View v = mReView.getLayoutManager().findViewByPosition(position);
        // The card itself is kept: by the time the delay ends another removal or a reload may
        // have moved it, or taken it out.
        final BanckCardBean card = mAdapter.getItem(position);
        ExplosionField explosionField = new ExplosionField(this);
        explosionField.explode(v);
        // After 1000 ms the card is looked up again with indexOf in the current data and removed;
        // if it is no longer there, only the toast shows.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int index = mAdapter.getData().indexOf(card);
                if (index >= 0) {
                    mAdapter.remove(index);
                }
                CommonToast.showToast(getString(R.string.delete_success));
            }
        }, 1000);

    }
}
