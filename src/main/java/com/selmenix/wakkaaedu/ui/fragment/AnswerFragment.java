/*
 * Lists questions for the answer type given to getInstance, ten per request, and opens a
 * question's detail screen when its row is tapped. All requests go through the presenter's
 * postQuestionRoster, and every reply arrives in onSuccess. onSuccess replaces the rows when the
 * pull spinner is showing and appends them otherwise, then sets the load-more state from hasMore
 * and stores the reply's marker in the adapter. The first load and each load-more both go through
 * refreshData, which sends that stored marker.
 */
package com.selmenix.wakkaaedu.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.net.LeanAskListBean;
import com.selmenix.wakkaaedu.presenter.AnswerPresenter;
import com.selmenix.wakkaaedu.presenter.AnswerView;
import com.selmenix.wakkaaedu.resp.AnswerResp;
import com.selmenix.wakkaaedu.ui.AQDetailActivity;
import com.selmenix.wakkaaedu.ui.adapter.AnswerAdapter;
import com.selmenix.wakkaaedu.ui.base.BaseFragment;
import com.selmenix.wakkaaedu.utils.CommonToast;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Paged question list for one answer state. The adapter's marker is the paging cursor of
 * load-more; pull-to-refresh asks for the first page and sets it from the reply.
 */
public class AnswerFragment extends BaseFragment<AnswerPresenter> implements AnswerView, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.rv)
    RecyclerView mReView;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    private int limit = 10;
    private static final int WAIT_ANSWER = 1;
    private AnswerAdapter mAdapter;
    /**
     * 0 is the default whenever the argument does not supply a type.
     */
    private int typeAnswer = 0;

    public static AnswerFragment getInstance(int typeAnswer) {
        AnswerFragment fragment = new AnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("typeAnswer", typeAnswer);
        fragment.setArguments(bundle);
        return fragment;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt falls back to 0 when the "typeAnswer" key is absent. getArguments itself must be
        // non-null, which holds when the fragment is built through getInstance.
        typeAnswer = getArguments().getInt("typeAnswer", 0);
    }

    @Override
    protected void setupViews(LayoutInflater inflater) {
        setContentView(inflater, R.layout.fragment_answer_manage);
        setNoTitle();
    }

    @Override
    protected void initView() {
        refreshLayout.setSize(SwipeRefreshLayout.LARGE);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The first page is asked for without clearing the marker, so after a failed
                // refresh load-more still goes on from the rows shown.
                mPresenter.postQuestionRoster(typeAnswer, "", limit);
            }
        });
        mAdapter = new AnswerAdapter();
        mReView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mReView.setAdapter(mAdapter);
        // Tying load-more to mReView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, mReView);
        mAdapter.setIOnMeQuesListener(new AnswerAdapter.IOnMeQuesListener() {
            @Override
            public void IOnQuesDeleteListener(int position) {

            }

            @Override
            public void IOnDetailListener(int position) {
                Intent it = new Intent(getActivity(), AQDetailActivity.class);
                // The position comes from the adapter's click, so getItem reads the tapped
                // question. Its id goes to AQDetailActivity as the "id" extra.
                it.putExtra("id", mAdapter.getItem(position).getId());
                startActivity(it);
            }
        });
        // On the first load the adapter has no marker yet, so refreshData sends "".
        refreshData();
    }



    @Override
    protected AnswerPresenter createPresenter() {
        return new AnswerPresenter(this);
    }

    private void refreshData() {
        // A null marker is sent as "", so the presenter always gets a string.
        mPresenter.postQuestionRoster(typeAnswer, mAdapter.getMarker() == null ? "" : mAdapter.getMarker(), limit);
    }

    @Override
    public void showErrorMessage(String result) {
        // The spinner and the load end, so a pull or a scroll can ask again. refreshLayout is null
        // once the binder has unbound the view.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // Ending the pending load-more lets a later scroll to the end trigger another request.
        mAdapter.loadMoreComplete();
        CommonToast.showToast(result);
    }

    @Override
    public void onLoadMoreRequested() {
        refreshData();
    }

    @Override
    public void onSuccess(AnswerResp resp) {
        // The spinner state decides between replacing and appending: a reply to a pull replaces
        // the rows, while replies to the first load or to load-more are appended. On the first
        // load this simply fills the empty adapter.
        if (refreshLayout.isRefreshing()) {
            mAdapter.setNewData(resp.getResult().getList());
            refreshLayout.setRefreshing(false);
        }
        else {
            mAdapter.addData(resp.getResult().getList());
        }
        // Reads hasMore from the same reply. false stops load-more, and true lets the next scroll
        // ask again.
        judgeMore(mAdapter, resp.getResult().isHasMore());
        // The marker is stored after the rows are added, so the next load-more continues from the
        // page just shown.
        mAdapter.setMarker(resp.getResult().getMarker());
    }

    /**
     * Orders newest first by comparing the createdAt strings as text, and any pair with an empty
     * createdAt compares as equal. For example, with "b" and "a", rhs "a".compareTo("b") is
     * negative, so "b" comes first. Text order matches time order only when every value uses the
     * same fixed-width format.
     */
    private void sortList(List<LeanAskListBean> list) {
        Collections.sort(list, new Comparator<LeanAskListBean>() {
            @Override
            public int compare(LeanAskListBean lhs, LeanAskListBean rhs) {
                if (TextUtils.isEmpty(lhs.getCreatedAt()) || TextUtils.isEmpty(rhs.getCreatedAt())) {
                    return 0;
                }
                return rhs.getCreatedAt().compareTo(lhs.getCreatedAt());
            }
        });
    }

    /**
     * loadMoreEnd makes the adapter stop asking for more pages. loadMoreComplete plus
     * setEnableLoadMore(true) finishes the current page and allows the next request.
     */
    private void judgeMore(BaseQuickAdapter mAdapter, boolean isHasMore) {
        if (!isHasMore) {
            mAdapter.loadMoreEnd();
        }
        else {
            mAdapter.loadMoreComplete();
            mAdapter.setEnableLoadMore(true);
        }
    }
}
