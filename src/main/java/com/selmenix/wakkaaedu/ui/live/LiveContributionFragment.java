/*
 * Shows one paged ranking list for a live session, either the gift ranking or the share ranking,
 * chosen by the type argument. getLiveRank sends the live id, the current marker and the page size
 * to the presenter, which answers through onLiveRewardRankResponse or onLiveShareRankResponse.
 * Those callbacks replace the list after a pull-to-refresh or append to it otherwise. They also
 * store the returned marker for the next page and switch load-more off when the server reports no
 * more pages. marker is the only cursor, and refresh, load-more and the first load all share it.
 */
package com.selmenix.wakkaaedu.ui.live;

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
import com.selmenix.wakkaaedu.ui.adapter.LiveRewardContributionAdapter;
import com.selmenix.wakkaaedu.ui.adapter.LiveShareContributionAdapter;
import com.selmenix.wakkaaedu.ui.base.BaseFragment;

import java.util.List;

public class LiveContributionFragment extends BaseFragment<LiveContributionPresenter> implements LiveContributionView, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Any type other than this value selects the share list.
     */
    public static final  String TYPE_GIFT = "gift";

    public static final String TYPE_SHARE = "share";

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;

    @Bind(R.id.no_data_tv)
    TextView noDataTv;

    private LinearLayoutManager mLinearLayoutManager;

    private LiveRewardContributionAdapter liveRewardContributionAdapter;

    private LiveShareContributionAdapter liveShareContributionAdapter;

    private String mType;

    private String mLiveId;

    /**
     * Paging cursor: null before the first response, reset to an empty string on refresh, and
     * replaced by the server's marker after every response.
     */
    private String marker;

    /**
     * Page size sent with every request.
     */
    private int limit = 10;

    /**
     * Arguments are stored in a Bundle under the keys type and liveId, which onCreate reads back.
     * Creating the fragment any other way leaves getArguments null, and onCreate then fails.
     */
    public static LiveContributionFragment getInstance(String type, String liveId) {

        LiveContributionFragment liveContributionFragment = new LiveContributionFragment();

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

        mLinearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLinearLayoutManager);

        // Only the adapter for the chosen type is created and the other stays null, so only the
        // matching response callback may be invoked.
        if (mType.equals(TYPE_GIFT)) {
            liveRewardContributionAdapter = new LiveRewardContributionAdapter();
            recyclerView.setAdapter(liveRewardContributionAdapter);
            liveRewardContributionAdapter.setOnLoadMoreListener(this, recyclerView);
        } else {
            liveShareContributionAdapter = new LiveShareContributionAdapter();
            recyclerView.setAdapter(liveShareContributionAdapter);
            liveShareContributionAdapter.setOnLoadMoreListener(this, recyclerView);
        }

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        // The first load runs without the refresh spinner, so its response goes through the append
        // branch onto the empty adapter.
        getLiveRank();
    }

    public void getLiveRank() {
        if (mType.equals(TYPE_GIFT))
            mPresenter.getLiveRewardRank(mLiveId, marker, limit);
        else
            mPresenter.getLiveShareRank(mLiveId + "", marker, limit);
    }

    @Override
    public void onLiveStatistics(LiveStatisticsResp model) {

    }

    @Override
    public void onLoadMoreRequested() {
        getLiveRank();
    }

    /**
     * Example: the first load returns three items, a marker and hasMore true. The items are
     * appended, the marker is kept and load-more stays on, so scrolling to the end calls
     * getLiveRank with that marker. If hasMore is false, loadMoreEnd marks the end of the list
     * instead.
     */
    @Override
    public void onLiveRewardRankResponse(LiveShareRankResp model) {
        List<LiveShareRankResp.ResultBean.ListBean> list = model.getResult().getList();

        if (srlRefresh.isRefreshing()) {
            srlRefresh.setRefreshing(false);
            liveRewardContributionAdapter.setNewData(list);
        } else {
            liveRewardContributionAdapter.addData(list);
            liveRewardContributionAdapter.loadMoreComplete();
        }

        marker = model.getResult().getMarker();
        if (!model.getResult().isHasMore()) {
            liveRewardContributionAdapter.loadMoreEnd();
        } else {
            liveRewardContributionAdapter.setEnableLoadMore(true);
        }

        // The empty-state text shows only when the adapter holds no rows after the update.
        noDataTv.setVisibility(liveRewardContributionAdapter.getData().size() == 0 ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onLiveShareRankResponse(LiveShareRankResp model) {
        List<LiveShareRankResp.ResultBean.ListBean> list = model.getResult().getList();

        // Unlike the gift callback, this one calls loadMoreComplete only when more pages remain.
        if (srlRefresh.isRefreshing()) {
            srlRefresh.setRefreshing(false);
            liveShareContributionAdapter.setNewData(list);
        } else {
            liveShareContributionAdapter.addData(list);
        }

        marker = model.getResult().getMarker();
        if (!model.getResult().isHasMore()) {
            liveShareContributionAdapter.loadMoreEnd();
        } else {
            liveShareContributionAdapter.loadMoreComplete();
            liveShareContributionAdapter.setEnableLoadMore(true);
        }

        noDataTv.setVisibility(liveShareContributionAdapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
    }
}
