/*
 * Paged list of rich-text articles with pull-to-refresh and load-more. Paging uses a marker: an
 * empty marker asks for the first page, and each reply carries the marker for the next one. A pull
 * resets the marker, while scrolling to the end asks again with the current one. onSuccess
 * replaces or appends the page and tells the adapter whether more can follow. Tapping an item
 * opens MyArticleActivity only when the caller passed true under KEY_GO.
 */
package com.selmenix.wakkaaedu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.net.ArticleListBean;
import com.selmenix.wakkaaedu.presenter.article.ArticleListPresenter;
import com.selmenix.wakkaaedu.presenter.article.ArticleListView;
import com.selmenix.wakkaaedu.resp.ArticleListResp;
import com.selmenix.wakkaaedu.ui.adapter.ArticleListAdapter;
import com.selmenix.wakkaaedu.ui.base.BaseActivity;
import com.selmenix.wakkaaedu.utils.CommonToast;

import java.util.List;

/**
 * 富文本列表
 */
public class ArticleListActivity extends BaseActivity<ArticleListPresenter> implements ArticleListView, BaseQuickAdapter.RequestLoadMoreListener {
    public static final String KEY_GO = "key";
    /**
     * Values for the KEY_GO extra: the list opens details only for ARTICLE_CAN_GO, and
     * ARTICLE_UN_GO is the default.
     */
    public static final boolean ARTICLE_CAN_GO = true;
    public static final boolean ARTICLE_UN_GO = false;
    private static final int WAIT_ANSWER = 1;
    @Bind(R.id.rv)
    RecyclerView mReView;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    private ArticleListAdapter mAdapter;
    private List<ArticleListBean> articleListBeen;

    /**
     * Empty means the next reply is the first page; otherwise it holds the paging marker from the
     * last reply.
     */
    private String marker = "";
    /**
     * Page size sent to the server, and also the yardstick for whether another page exists.
     */
    private int limit = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_list);
        setTitle(getString(R.string.article_list));
    }

    @Override
    protected void setupViews() {
        initView();
    }

    private void initView() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                marker = "";
                refreshData();
            }
        });
        mAdapter = new ArticleListAdapter();
        mReView.setLayoutManager(new LinearLayoutManager(ArticleListActivity.this));
        mReView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mReView);
        mAdapter.setIOnMeQuesListener(new ArticleListAdapter.IOnMeQuesListener() {
            @Override
            public void IOnQuesDeleteListener(int position) {
            }

            @Override
            public void IOnDetailListener(int position) {
                if (getIntent().getBooleanExtra(KEY_GO, ARTICLE_UN_GO)) {
                    Intent intent = new Intent(ArticleListActivity.this, MyArticleActivity.class);
                    intent.putExtra("key_articleid", mAdapter.getItem(position).getId());
                    startActivity(intent);
                }
            }
        });
        refreshData();
    }

    @Override
    protected ArticleListPresenter createPresenter() {
        return new ArticleListPresenter(this);
    }

    private void refreshData() {
        mPresenter.articleList(marker, limit);
    }

    @Override
    public void onLoadMoreRequested() {
        // Any pull spinner is stopped, and the request reuses the marker from the last reply, so
        // it fetches the following page.
        refreshLayout.setRefreshing(false);
        refreshData();
    }

    @Override
    public void onSuccess(ArticleListResp articleListResp) {
        refreshLayout.setRefreshing(false);
        // The marker is read before it is overwritten below, because it still tells whether this
        // reply answers a refresh (replace) or a load-more (append).
        if (TextUtils.isEmpty(marker)) {
            mAdapter.setNewData(articleListResp.getResult().getList());
        } else {
            mAdapter.addData(articleListResp.getResult().getList());
        }
        judgeMore(mAdapter, articleListResp.getResult().getList().size());
        marker = articleListResp.getResult().getMarker();
    }

    private void judgeMore(BaseQuickAdapter mAdapter, int lists) {
        // With limit 10, a page of 7 items ends loading for good, while a page of exactly 10 lets
        // the next scroll ask again, even if that next page turns out empty.
        if (lists < limit) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onError(String erromsg) {
        // The spinner and the load end, so a pull or a scroll can ask again.
        refreshLayout.setRefreshing(false);
        mAdapter.loadMoreComplete();
        CommonToast.showToast(erromsg);
    }

    @Override
    public void showErrorMessage(String result) {
        CommonToast.showToast(result);
    }
}
