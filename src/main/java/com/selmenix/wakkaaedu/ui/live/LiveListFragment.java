/*
 * Shows a paged list of live courses for the state given at creation, with pull-to-refresh,
 * load-more, delete and edit actions. Requests go through LiveListPresenter with a marker cursor
 * and a page size. onLivesResponse replaces the list when the marker is empty and appends
 * otherwise, then stores the returned marker for the next page. Deleting records the tapped item
 * in mCurrentItem and asks for confirmation, and onLiveRemove then drops that item from the
 * adapter.
 */
package com.selmenix.wakkaaedu.ui.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.ui.LiveBean;
import com.selmenix.wakkaaedu.presenter.live.LiveListPresenter;
import com.selmenix.wakkaaedu.presenter.live.LiveListView;
import com.selmenix.wakkaaedu.resp.LivesResp;
import com.selmenix.wakkaaedu.resp.SuccessResp;
import com.selmenix.wakkaaedu.ui.adapter.LiveListAdapter;
import com.selmenix.wakkaaedu.ui.base.BaseFragment;
import com.selmenix.wakkaaedu.ui.creat_live.LiveCourseActivity;
import com.selmenix.wakkaaedu.widget.dialog.CommonFragmentDialog;

import java.util.List;

public class LiveListFragment extends BaseFragment<LiveListPresenter> implements LiveListView, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @Bind(R.id.no_data_tv)
    TextView noDataTv;
    private LinearLayoutManager mLinearLayoutManager;
    private LiveListAdapter mLiveListAdapter;
    /**
     * Paging cursor. Empty or null means the first page; otherwise it is the marker from the last
     * response, sent to fetch the following page.
     */
    private String marker = "";
    /**
     * Page size sent with every request.
     */
    private int limit = 10;

    private String mState;

    /**
     * 当前编辑项
     */
    private LiveBean mCurrentItem;

    /**
     * The state travels in the arguments bundle under the key "state" so onCreate can read it
     * back.
     */
    public static LiveListFragment getInstance(String state) {
        LiveListFragment liveListFragment = new LiveListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("state", state);
        liveListFragment.setArguments(bundle);
        return liveListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mState = getArguments().getString("state");
    }

    @Override
    protected LiveListPresenter createPresenter() {
        return new LiveListPresenter(this);
    }

    @Override
    protected void setupViews(LayoutInflater inflater) {
        setContentView(inflater, R.layout.fragment_live_list);
        setNoTitle();
    }

    @Override
    protected void initView() {
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the cursor makes onLivesResponse treat the reply as a first page,
                // which replaces the list and stops the refresh spinner.
                marker = "";
                getNetData();
            }
        });
        mLinearLayoutManager = new LinearLayoutManager (getContext());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        mLiveListAdapter = new LiveListAdapter();
        recyclerView.setAdapter(mLiveListAdapter);
        // Scrolling to the end calls onLoadMoreRequested, which fetches with the current marker.
        mLiveListAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Kept in a field because the delete confirmation and onLiveRemove run later and
                // need the same item.
                mCurrentItem = mLiveListAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.btn_delete:
                        // Item state 1 picks the first of the two confirmation texts, and any
                        // other state picks the second.
                        if(mCurrentItem.getState() == 1){
                            showDeleteDialog("为防手滑，请确认是否要删除此直播预告？");
                        }else{
                            showDeleteDialog("为防手滑，请确认是否要删除此直播回放？");
                        }
                        break;
                    case R.id.btn_edit:
                        Intent intent = new Intent(getActivity(), PublishLivePrevueActivity.class);
                        intent.putExtra("liveBean", mCurrentItem);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                LiveBean item = mLiveListAdapter.getItem(position);
                Intent it = new Intent(getActivity(), LiveCourseActivity.class);
                it.putExtra("liveId",item.getId()+"");
                it.putExtra("createType",item.getType());
                startActivity(it);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page on every resume. Both getNetData and TextUtils.isEmpty read null
        // as empty, so null acts the same as the empty string used on refresh.
        marker = null;
        getNetData();
    }

    private void getNetData() {
        mPresenter.getLives(mState, marker == null ? "" : marker, limit);
    }

    private void showDeleteDialog(String hint) {
        CommonFragmentDialog.newInstance("温馨提示", hint,
                new CommonFragmentDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        mPresenter.removeLive(mCurrentItem.getId());
                    }

                    @Override
                    public void onNegtiveClick() {

                    }
                }).show(getChildFragmentManager(), "dialog");
    }

    @Override
    public void onLivesResponse(LivesResp model) {
        List<LiveBean> list = model.getResult().getList();
        if (TextUtils.isEmpty(marker)) {
            srlRefresh.setRefreshing(false);
            mLiveListAdapter.setNewData(list);
        } else {
            mLiveListAdapter.addData(list);
            mLiveListAdapter.loadMoreComplete();
        }
        marker = model.getResult().getMarker();
        // With no more data, the adapter shows the end of the list and stops asking for pages;
        // otherwise load-more is turned back on.
        if (!model.getResult().isHasMore()) {
            mLiveListAdapter.loadMoreEnd();
        } else {
            mLiveListAdapter.setEnableLoadMore(true);
        }

        // The empty text depends on the adapter's total item count, not on this page, so an empty
        // later page leaves it hidden.
        noDataTv.setVisibility(mLiveListAdapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadMoreRequested() {
        getNetData();
    }

    @Override
    public void onLiveRemove(SuccessResp model) {
        if(mCurrentItem != null){
            // Removes the item by equality from the adapter's backing list and redraws all rows,
            // without another request.
            mLiveListAdapter.getData().remove(mCurrentItem);
            mLiveListAdapter.notifyDataSetChanged();
        }
    }
}
