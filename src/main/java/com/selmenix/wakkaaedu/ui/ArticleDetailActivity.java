/*
 * Shows one rich-text article as a title and a list of components. setupViews sets the title bar,
 * builds an empty list adapter and then asks the presenter for the article whose id comes in the
 * detailId extra. onSuccess puts the title into the text view and replaces the adapter's data with
 * the components. onError shows the message as a toast.
 */
package com.selmenix.wakkaaedu.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Bind;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.presenter.article.ArticleDetailPresenter;
import com.selmenix.wakkaaedu.presenter.article.ArticleDetailView;
import com.selmenix.wakkaaedu.resp.ArticleDetailResp;
import com.selmenix.wakkaaedu.ui.adapter.ReviewArticleAdapter;
import com.selmenix.wakkaaedu.ui.base.BaseActivity;
import com.selmenix.wakkaaedu.utils.CommonToast;
import com.selmenix.wakkaaedu.utils.PhotoController;

import java.util.ArrayList;

/**
 * 富文本详情
 */
public class ArticleDetailActivity extends BaseActivity<ArticleDetailPresenter> implements ArticleDetailView, PhotoController.PhotoControllerListener {
    /**
     * Intent extra that carries the article id; the caller must set it, since a missing extra
     * reaches the presenter as null.
     */
    public static final String KEY_DETAILEID = "detailId";
    @Bind(R.id.rv)
    RecyclerView mReview;
    @Bind(R.id.title_tv)
    TextView titleTv;
    private ReviewArticleAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_article);
    }

    private void requestData() {
        mPresenter.articleDetail(getIntent().getStringExtra(KEY_DETAILEID));
    }

    @Override
    protected void setupViews() {
        setTitle(getString(R.string.article_detail_title));
        // The adapter must exist before the request is made, because onSuccess writes into it.
        initReView();
        requestData();
    }

    private void initReView() {
        mAdapter = new ReviewArticleAdapter(new ArrayList<>());
        mReview.setLayoutManager(new LinearLayoutManager(ArticleDetailActivity.this));
        mReview.setAdapter(mAdapter);
    }

    @Override
    protected ArticleDetailPresenter createPresenter() {
        return new ArticleDetailPresenter(this);
    }

    @Override
    public void onSuccess(ArticleDetailResp articleDetailResp) {
        titleTv.setText(articleDetailResp.getResult().getTitle());
        mAdapter.setNewData(articleDetailResp.getResult().getComponents());
    }

    @Override
    public void onError(String msg) {
        CommonToast.showToast(msg);
    }
}
