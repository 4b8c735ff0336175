/*
 * Shows the user's earnings: a header with the available balance, today's income and total income,
 * and below it a paged list of bill records grouped under month headers. getNetData asks the
 * presenter for the totals and for one page of bills starting at marker. The presenter answers
 * through onFinanceSuccess and onHistorySuccess. marker is the paging cursor: empty means the
 * first page, and each history reply sets it to the server's next marker. Pull to refresh and
 * onResume restart from the first page, while the adapter's load-more callback continues from the
 * current marker.
 */
package com.selmenix.wakkaaedu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.ui.ProfitHistoryBean;
import com.selmenix.wakkaaedu.presenter.MnageCenter.MyProfitActivityPresenter;
import com.selmenix.wakkaaedu.presenter.MnageCenter.MyProfitView;
import com.selmenix.wakkaaedu.resp.FinanceResp;
import com.selmenix.wakkaaedu.resp.WithDHRecordResp;
import com.selmenix.wakkaaedu.ui.adapter.MyProfitAdapter;
import com.selmenix.wakkaaedu.ui.base.BaseActivity;
import com.selmenix.wakkaaedu.utils.DateUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MyProfitActivity extends BaseActivity<MyProfitActivityPresenter> implements MyProfitView, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.swip)
    SwipeRefreshLayout swip;
    /**
     * Page size sent with each bill request.
     */
    private int limit  = 10;
    private String marker         = "";
    private MyProfitAdapter mAdapter;
    /**
     * The balance as received, before the division by 100 used for display. It is passed to
     * WithDrawMoneyActivity unchanged.
     */
    private int withdrawMoney;

    TextView canWithdrawTv;
    TextView dayTv      ;
    TextView historyTv  ;
    @Bind(R.id.withdrawl_btn)
    Button withdrawlBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profit);
        setTitle(R.string.my_profit);

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen drops the loaded bills and starts again from the first page.
        // Because swip is not refreshing here, that first page is appended to the emptied list
        // rather than set with setNewData.
        marker = "";
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        getNetData();
    }
    @Override
    protected void setupViews() {
        initReview();
        initEvent();

    }

    private void initEvent() {
        withdrawlBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toWithDrawls();
            }
        });
    }

    private void toWithDrawls() {
        Intent it = new Intent(MyProfitActivity.this,WithDrawMoneyActivity.class);
        it.putExtra("withdrawMoney",withdrawMoney);
        startActivity(it);
    }

    private void getNetData() {
        // The totals are requested again on every page load, load more included, so the header is
        // refilled each time.
        mPresenter.postFinance() ;
        // A null marker is sent as an empty string, the same value used to ask for the first page.
        mPresenter.postFinanceBill(marker == null ? "" : marker, limit);
    }

    private void initReview() {
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                marker = "";
                getNetData();
            }
        });
        mAdapter = new MyProfitAdapter(new ArrayList<ProfitHistoryBean>());
        // The adapter calls onLoadMoreRequested when the list scrolls to its end while load more
        // is enabled.
        mAdapter.setOnLoadMoreListener(this, rv);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(mAdapter);
        // The header is inflated with rv as parent but not attached to it. Its three text views
        // are kept in fields so onFinanceSuccess can fill them.
        mAdapter.setHeaderView(initHeadView());
        mAdapter.setIOnItemClickListener(new MyProfitAdapter.IOnItemClickListener() {
            @Override
            public void IOnItem(String billId) {
                startActivity(new Intent(MyProfitActivity.this, WithdrawDetailActivity.class).putExtra(WithdrawDetailActivity.BILLID, billId));
            }
        });

    }
    private View initHeadView() {

        View inflate = LayoutInflater.from(this).inflate(R.layout.item_money_header, rv, false);
        canWithdrawTv =(TextView) inflate.findViewById(R.id.can_withdraw_tv);
        dayTv         =(TextView) inflate.findViewById(R.id.day_tv);
        historyTv     =(TextView) inflate.findViewById(R.id.history_tv);

        return inflate;

    }

    @Override
    protected MyProfitActivityPresenter createPresenter() {
        return new MyProfitActivityPresenter(this);
    }

    @Override
    public void onHistorySuccess(WithDHRecordResp withDHRecordResp) {
        // The refreshing flag decides both the grouping and the placement. During a pull refresh
        // the grouped page replaces the list; otherwise it is appended after the rows already
        // shown.
        List<ProfitHistoryBean> list = convertData(withDHRecordResp.getResult().getList(), swip.isRefreshing());
        if ( swip.isRefreshing()) {
            swip.setRefreshing(false);
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
        // The next request continues from this marker. A null marker is stored as empty, which the
        // next request sends as the first-page value.
        marker = withDHRecordResp.getResult().getMarker();
        marker=marker==null?"":marker;
        judgeMore(mAdapter, withDHRecordResp.getResult().isHasMore());
    }

    @Override
    public void onFinanceSuccess(FinanceResp financeResp) {
        // balance/1.0d gives a double, which is then cut to an int; for example, 12345 stays
        // 12345.
        withdrawMoney =(int) (financeResp.getResult().getBalance()/1.0d);
        // Amounts are shown divided by 100; for example, a balance of 12345 displays "123.45".
        canWithdrawTv.setText(financeResp.getResult().getBalance().doubleValue()/100+"") ;
        dayTv.setText(financeResp.getResult().getTodayIncome().doubleValue()/100+"");
        historyTv.setText(financeResp.getResult().getTotalIncome().doubleValue()/100+"");
    }

    private List<ProfitHistoryBean> convertData(List<ProfitHistoryBean> list, boolean isRefresh) {
//        获取时间类型
        Map<String, List<ProfitHistoryBean>> datalist = new LinkedHashMap<>();
        // Groups the bills by the month of createdAt. Months keep the order in which their first
        // bill appears, and bills inside a month keep the server's order.
        for (int i = 0; i < list.size(); i++) {
            String month = DateUtil.getConvertDateString(list.get(i).getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy年MM月");
            month = DateUtil.formateGrenLocalData(month,"yyyy年MM月","yyyy年MM月");
            Log.i("timeType", month);
            if (datalist.containsKey(month)) {
                datalist.get(month).add(list.get(i));
            } else {
                List<ProfitHistoryBean> listType = new ArrayList<>();
                listType.add(list.get(i));
                datalist.put(month, listType);
            }


        }
        //         构建数据结构
        List<ProfitHistoryBean> alllist = new ArrayList<>();
        // Flattens the groups into one list for the adapter. For example, bills from months A, A
        // and B become [header A, bill, bill, header B, bill], with headers marked as item type 1
        // and bills as type 2.
        Iterator<Map.Entry<String, List<ProfitHistoryBean>>> iter = datalist.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, List<ProfitHistoryBean>> next = iter.next();
            String key = next.getKey();
            List<ProfitHistoryBean> valueList = datalist.get(key);
            ProfitHistoryBean monthHeader = new ProfitHistoryBean();
            // The header item carries the month label in createdAt instead of a timestamp.
            monthHeader.setCreatedAt(key);
            // 1: 月份标题项
            monthHeader.setItemDataType(1);
            boolean add=true;
            if (!isRefresh) {
                // When loading more, no second header is added for a month the adapter already
                // shows. The key is compared in its "yyyy年MM月" form.
                if (mAdapter.getHeaders().contains(key)) {
                    add=false;
                }
            }

            if (add){
                alllist.add(monthHeader);
            }
            for (ProfitHistoryBean bill : valueList) {
                // 2: 数据项
                bill.setItemDataType(2);
                alllist.add(bill);
            }
        }
        return alllist;
    }

    private void judgeMore(BaseQuickAdapter mAdapter, Boolean hasMore) {
        // When the server reports no more pages, loadMoreEnd ends loading at the bottom. Otherwise
        // the current load-more state is completed and loading is enabled again for the next
        // scroll.
        if (!hasMore) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
            mAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Loads the page after the current marker, so new bills continue the list instead of
        // restarting it.
        getNetData();

    }
}
