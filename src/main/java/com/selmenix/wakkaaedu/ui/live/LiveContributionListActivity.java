/*
 * Hosts two ranking pages for one live session in a view pager with linked tabs, with the gift
 * ranking first and the share ranking second. The live id comes from the launching intent and is
 * passed to both pages as a string.
 */
package com.selmenix.wakkaaedu.ui.live;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.entity.FragmentPagerItem;
import com.selmenix.wakkaaedu.ui.adapter.LiveFragmentPagerAdapter;
import com.selmenix.wakkaaedu.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class LiveContributionListActivity extends BaseActivity {

    @Bind(R.id.tab_layout)
    TabLayout tabLayout;

    @Bind(R.id.viewpager)
    ViewPager viewpager;

    private List<FragmentPagerItem> mShowItems = new ArrayList<>();

    private int mLiveId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_contribution_list);
    }

    @Override
    protected void setupViews() {
        setTitle("榜单");
        initView();
    }

    private void initView() {
        // A missing extra gives 0, which is passed on as the string "0".
        mLiveId = getIntent().getIntExtra("liveId", 0);
        // mShowItems is only appended to, so each call to initView adds two more pages.
        mShowItems.add(new FragmentPagerItem("贡献榜",LiveContributionFragment.getInstance(LiveContributionFragment.TYPE_GIFT,mLiveId + "")));
        mShowItems.add(new FragmentPagerItem("邀约榜",LiveContributionFragment.getInstance(LiveContributionFragment.TYPE_SHARE,mLiveId + "")));
        viewpager.setAdapter(new LiveFragmentPagerAdapter(getSupportFragmentManager(), mShowItems));
        tabLayout.setupWithViewPager(viewpager);

        iniTabLayoutColor();
    }

    /**
     * Unselected tab text uses #666666, and the selected tab's text and the indicator both use
     * #FF9000.
     */
    private void iniTabLayoutColor() {
        int colorNormal = Color.parseColor("#666666");
        int colorSelect = Color.parseColor("#FF9000");
        tabLayout.setTabTextColors(colorNormal, colorSelect);
        tabLayout.setSelectedTabIndicatorColor(colorSelect);
    }

}
