/*
 * Hosts a two-tab pager of live-course lists and, when opened with a live item outside edit mode,
 * a panel for sharing that item to WeChat. The intent extras set liveBean and isEdit, which decide
 * whether the share panel appears. A share button records the target in shareType and asks the
 * SharePresenter for share data. onSuccess then hands the result and that stored shareType to
 * ShareHelper.
 */
package com.selmenix.wakkaaedu.ui.live;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.net.ShareBean;
import com.selmenix.wakkaaedu.bean.ui.PublishLiveBean;
import com.selmenix.wakkaaedu.presenter.SharePresenter;
import com.selmenix.wakkaaedu.presenter.ShareView;
import com.selmenix.wakkaaedu.ui.adapter.NewBaseFragmentPagerAdapter;
import com.selmenix.wakkaaedu.ui.base.BaseActivity;
import com.selmenix.wakkaaedu.utils.ShareHelper;
import com.selmenix.wakkaaedu.widget.CustomTablayout;

import java.util.List;

public class LiveListActivity extends BaseActivity<SharePresenter> implements ShareView {

    @Bind(R.id.tab_layout)
    CustomTablayout tabLayout;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.tv_wechat)
    TextView tvWechat;
    @Bind(R.id.tv_moments)
    TextView tvMoments;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.ll_share)
    LinearLayout llShare;
    /**
     * Tab titles from the live_types array; the pager adapter reads them back through getMTitles.
     */
    private String[] mTitles;
    private PublishLiveBean liveBean;
    /**
     * 0 for a chat session and 1 for the moments timeline. It is set in onClick and read later in
     * onSuccess, so it holds the choice of the most recent share request.
     */
    private int shareType;
    private boolean isEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        liveBean = (PublishLiveBean) getIntent().getSerializableExtra("com.selmenix.education.EXTRA_LIVE_BEAN");
        isEdit = getIntent().getBooleanExtra("com.selmenix.education.EXTRA_BOOLEAN", false);
        setContentView(R.layout.activity_live_list);
    }

    @Override
    protected SharePresenter createPresenter() {
        return new SharePresenter(this);
    }

    @Override
    protected void setupViews() {
        setTitle(R.string.live_manager);
        initView();
        initShareView();
    }

    private void initView() {
        mTitles = getResources().getStringArray(R.array.live_types);
        NewBaseFragmentPagerAdapter baseFragmentPagerAdapter = new NewBaseFragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            protected Fragment getItemFragment(int position) {
                // The first tab lists state "1" and every other tab lists state "0". The number is
                // concatenated with an empty string because getInstance takes a String.
                return LiveListFragment.getInstance(position == 0 ? 1 + "" : 0 + "");
            }

            @Override
            protected String[] getMTitles() {
                return mTitles;
            }

            @Override
            protected List<String> getAutoMTitles() {
                return null;
            }
        };
        viewPager.setAdapter(baseFragmentPagerAdapter);
        tabLayout.setTitles(baseFragmentPagerAdapter.getTitles());
        // The tab layout gets the titles and the pager only after the adapter is set, with tab 0
        // selected at start.
        tabLayout.setViewPager(viewPager, 0);
    }

    private void initShareView() {
        // Without a live item, or when editing, the share panel stays hidden and the image is not
        // loaded.
        if (liveBean == null || isEdit) {
            llShare.setVisibility(View.GONE);
            return;
        }
        llShare.setVisibility(View.VISIBLE);
        Glide.with(this).load(liveBean.getImg()).into(ivShare);
        tvMoments.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.tv_wechat, R.id.tv_moments, R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_wechat:
                // WeChat chat session
                shareType = 0;
                // Integer.parseInt throws NumberFormatException if the id string is not a plain
                // integer.
                mPresenter.postLiveShare(Integer.parseInt(liveBean.getId()));
                break;
            case R.id.tv_moments:
                // WeChat moments timeline
                shareType = 1;
                mPresenter.postLiveShare(Integer.parseInt(liveBean.getId()));
                break;
            case R.id.iv_close:
                llShare.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onSuccess(ShareBean model) {
        ShareHelper.getInstance(this).shareToWX(model.getResult(),shareType);
    }
}
