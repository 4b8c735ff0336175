/*
 * Shows a list of profit records with pull-to-refresh, below a header holding title, date and
 * amount text views. The list is emptied on every resume and a reload is requested through
 * getNetData. setupViews creates the adapter and the header, and it must run before the first
 * onResume, because onResume uses mAdapter.
 */
package com.selmenix.wakkaaedu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.presenter.MnageCenter.ProfitDetailPresenter;
import com.selmenix.wakkaaedu.presenter.MnageCenter.ProfitDetailView;
import com.selmenix.wakkaaedu.resp.WithDHRecordResp;
import com.selmenix.wakkaaedu.ui.adapter.MyProfitAdapter;
import com.selmenix.wakkaaedu.ui.base.BaseActivity;

import java.util.ArrayList;

/**
 * 收入详情
 */

public class ProfitDetailActivity extends BaseActivity<ProfitDetailPresenter> implements ProfitDetailView {

    /**
     * Header text views, assigned when initHeadView inflates the header rather than through
     * binding.
     */
    TextView dayTv;
    TextView moneyTv;
    TextView titleTv;

    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.swip)
    SwipeRefreshLayout swipeRefreshLayout;
    private MyProfitAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profit);
        setTitle(R.string.with_draw_detail);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the data and then notifying leaves an empty list on screen until new data
        // arrives.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        getNetData();

    }

    @Override
    protected void setupViews() {
        initReview();
    }

    private void toWithDrawls() {
        Intent i = new Intent(this, WithDrawMoneyActivity.class);
        startActivity(i);
    }

    private void getNetData() {

    }


    @Override
    protected ProfitDetailPresenter createPresenter() {
        return new ProfitDetailPresenter(this);
    }

    @Override
    public void onSuccess(WithDHRecordResp withDHRecordResp) {

    }

    private void initReview() {
        // Pulling to refresh calls the same loader that resuming calls.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNetData();
            }
        });
        mAdapter = new MyProfitAdapter(new ArrayList<>());
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(mAdapter);
        mAdapter.setHeaderView(initHeadView());
    }

    private View initHeadView() {
        // Inflated against rv with attachToRoot false, so the header gets rv's layout params but
        // is added only through setHeaderView.
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_profit_detail_header, rv, false);
        titleTv = (TextView) headerView.findViewById(R.id.title_tv);
        dayTv = (TextView) headerView.findViewById(R.id.date_tv);
        moneyTv = (TextView) headerView.findViewById(R.id.money_tv);
        return headerView;
    }


}
