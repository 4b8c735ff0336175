/*
 * Shows one ranking list for a live session, a gift list or a share list as picked by the type
 * argument, and reports a total number to an optional listener. getInstance stores the type and
 * live id as arguments, onCreate reads them back, and initView builds the list and makes the first
 * load. Each getLiveRank call sends two presenter requests: statistics, answered in
 * onLiveStatistics, and one rank request, answered in the matching rank callback. Both rank
 * callbacks feed setRvData, which replaces the rows and shows or hides the empty text.
 */
package com.selmenix.wakkaaedu.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.net.LiveShareRankResp;
import com.selmenix.wakkaaedu.presenter.live.LiveContributionPresenter;
import com.selmenix.wakkaaedu.presenter.live.LiveContributionView;
import com.selmenix.wakkaaedu.resp.LiveStatisticsResp;
import com.selmenix.wakkaaedu.ui.adapter.LiveListShareRewAdapter;
import com.selmenix.wakkaaedu.ui.base.BaseFragment;

import java.util.List;

/**
 * 直播分享榜、打赏榜
 */
public class ALiveShareRewardFragment extends BaseFragment<LiveContributionPresenter> implements LiveContributionView {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @Bind(R.id.no_data_tv)
    TextView noDataTv;

    private LiveListShareRewAdapter adapter;
    /**
     * Paging cursor sent with each rank request. It starts null, and only the refresh listener
     * assigns it, always to an empty string.
     */
    private String marker;
    /**
     * Page size: each rank request asks for 20 rows.
     */
    private int limit = 20;

    /**
     * Values for the type argument. getLiveRank and onLiveStatistics test only for "gift", so any
     * other type, null excepted, is handled as the share list.
     */
    public static final String TYPE_GIFT = "gift";
    public static final String TYPE_SHARE = "share";
    private String mType;
    private String mLiveId;

    /**
     * The values travel as arguments rather than fields, so the framework hands them back when it
     * recreates the fragment.
     */
    public static ALiveShareRewardFragment getInstance(String type, String liveId) {
        ALiveShareRewardFragment liveContributionFragment = new ALiveShareRewardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("liveId", liveId);
        liveContributionFragment.setArguments(bundle);
        return liveContributionFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments is non-null only when the fragment was built through getInstance. mType
        // must not be null, because initView, getLiveRank and onLiveStatistics all call
        // mType.equals.
        mType = bundle.getString("type");
        mLiveId = bundle.getString("liveId");
    }

    @Override
    protected LiveContributionPresenter createPresenter() {
        return new LiveContributionPresenter(this);
    }

    @Override
    protected void setupViews(LayoutInflater inflater) {
        setContentView(inflater, R.layout.fragment_live_contribution);
        setNoTitle();
    }

    @Override
    protected void initView() {
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                marker = "";
                getLiveRank();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets true for the gift list and false for any other type.
        adapter = new LiveListShareRewAdapter(mType.equals(TYPE_GIFT));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        getLiveRank();

    }

    public void getLiveRank() {
        // Statistics are fetched on every load, refreshes included, so the listener's total is
        // renewed together with the list.
        mPresenter.postLiveStatistics(mLiveId);
        if (mType.equals(TYPE_GIFT)) {
            mPresenter.getLiveRewardRank(mLiveId, marker, limit);
        } else {
            mPresenter.getLiveShareRank("" + mLiveId, marker, limit);
        }
    }

    @Override
    public void onLiveRewardRankResponse(LiveShareRankResp model) {
        setRvData(model.getResult());
    }

    @Override
    public void onLiveShareRankResponse(LiveShareRankResp model) {
        setRvData(model.getResult());
    }
    /**
     * Callback the host sets through setIOnAccountListener. isGift tells the host which list the
     * number belongs to.
     */
    public interface IOnAccount {
        void onAccountNum(int num, boolean isGift);
    }

    public IOnAccount mListener;

    @Override
    public void onLiveStatistics(LiveStatisticsResp model) {
        // When no listener is set, the statistics reply is dropped. The gift list reports
        // rewardAmount and the share list reports realBuyNum.
        if (mListener != null) {
            if (mType.equals(TYPE_GIFT)) {
                mListener.onAccountNum(model.getResult().getRewardAmount(), mType.equals(TYPE_GIFT));
            } else {
                mListener.onAccountNum(model.getResult().getRealBuyNum(), mType.equals(TYPE_GIFT));
            }
        }
    }

    private void setRvData(LiveShareRankResp.ResultBean result) {
        List<LiveShareRankResp.ResultBean.ListBean> list = result.getList();
        // The spinner is stopped whichever request caused the reply. The rows are replaced, not
        // appended, so the list shows only what the latest reply carries.
        if (srlRefresh.isRefreshing()) {
            srlRefresh.setRefreshing(false);
        }
        adapter.setNewData(list);
        // The check uses the adapter's data after setNewData. For example, a reply with no rows
        // leaves size 0, which makes the empty text VISIBLE.
        noDataTv.setVisibility(adapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
    }

    public void setIOnAccountListener(IOnAccount listener) {
        this.mListener = listener;
    }
}
