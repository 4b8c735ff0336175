/*
 * Shows two ranking pages for one live, a share list and a gift list, in a ViewPager under a
 * custom tab strip, with two totals above them. initView builds one ALiveShareRewardFragment per
 * kind with the live id from the Intent and serves them, with titles from the share_reward_list
 * array, through a pager adapter. It then registers a listener on each fragment that writes the
 * count the fragment reports into the matching label.
 */
package com.selmenix.wakkaaedu.ui.creat_live;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.ui.adapter.NewBaseFragmentPagerAdapter;
import com.selmenix.wakkaaedu.ui.base.BaseActivity;
import com.selmenix.wakkaaedu.ui.fragment.ALiveShareRewardFragment;
import com.selmenix.wakkaaedu.widget.CustomTablayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 邀请奖励列表 ViewPager 分享|赠送
 */
public class LiveShareListActivity extends BaseActivity {
    @Bind(R.id.tab_layout)
    CustomTablayout tabLayout;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.sign_num_tv)
    TextView signNumTv;
    @Bind(R.id.reward_num_tv)
    TextView rewardNumTv;
    private String mLiveId;
    private String[] mTitles;
    private List<ALiveShareRewardFragment> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_share_reward_list);
    }

    @Override
    protected void setupViews() {
        setTitle(getString(R.string.rank_title));
        initView();
    }

    private void initView() {
        mLiveId = getIntent().getStringExtra("liveId");
        // Titles are matched to pages by position, so the array's order must match the share, gift
        // order of the list below.
        mTitles = getResources().getStringArray(R.array.share_reward_list);
        list = new ArrayList<>();
        list.add(ALiveShareRewardFragment.getInstance("share", mLiveId));
        list.add(ALiveShareRewardFragment.getInstance("gift", mLiveId));
        NewBaseFragmentPagerAdapter baseFragmentPagerAdapter = new NewBaseFragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            protected Fragment getItemFragment(int position) {
                return list.get(position);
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
        viewpager.setAdapter(baseFragmentPagerAdapter);
        tabLayout.setTitles(baseFragmentPagerAdapter.getTitles());
        // Tabs are bound after the adapter is set and start on page 0, the share list.
        tabLayout.setViewPager(viewpager, 0);
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setIOnAccountListener(new ALiveShareRewardFragment.IOnAccount() {
                @Override
                public void onAccountNum(int num, boolean isReward) {
                    // Both fragments get the same listener, so either may fill either label.
                    // Reward counts are divided by 100 and shown with two decimals, so 1234 shows
                    // as 12.34 and 5 as 0.05; other counts are shown as the plain integer.
                    if (isReward) {//得到奖励
                        rewardNumTv.setText("" + new DecimalFormat("0.00").format(Double.parseDouble("" + num) / 100));
                    } else {//邀请注册
                        signNumTv.setText("" + num);
                    }
                }
            });
        }
    }

}
