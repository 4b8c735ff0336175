/*
 * Question-answer management screen with three tabs: all, waiting and answered. Each tab is an
 * AnswerFragment built for one QuestionType value. initView pairs each fragment with a title from
 * the question_types array and hands the pairs to a pager adapter. It then links the tab strip to
 * the pager and opens the page given by the KEY_PAGER extra.
 */
package com.selmenix.wakkaaedu.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.entity.FragmentPagerItem;
import com.selmenix.wakkaaedu.enum_type.QuestionType;
import com.selmenix.wakkaaedu.ui.adapter.BaseFragmentPagerAdapter;
import com.selmenix.wakkaaedu.ui.base.BaseActivity;
import com.selmenix.wakkaaedu.ui.fragment.AnswerFragment;
import com.selmenix.wakkaaedu.utils.CommonToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 答疑管理
 */
public class AnswerManageListActivity extends BaseActivity {
    /**
     * Intent extra holding the index of the tab to show first; when it is absent, the first tab is
     * used.
     */
    public static final String KEY_PAGER = "key_pager";
    public static final int VALUE_PW = 0;
    public static final int VALUE_VIDEO = 1;
    public static final int VALUE_AUDIO = 2;
    @Bind(R.id.tab_layout)
    TabLayout tablayout;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    private List<FragmentPagerItem> mShowItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_manage_list);
        setTitle(getString(R.string.learn_manager_title));
    }

    @Override
    protected void setupViews() {
        initView();
    }

    private void initView() {
        List<AnswerFragment> fragments = new ArrayList<>();
        fragments.add(AnswerFragment.getInstance(QuestionType.ALLANSWER.getTypeValue()));
        fragments.add(AnswerFragment.getInstance(QuestionType.WAITEANSWER.getTypeValue()));
        fragments.add(AnswerFragment.getInstance(QuestionType.HASANSWERED.getTypeValue()));
        String[] titleStrs = getResources().getStringArray(R.array.question_types);
        // For example, an extra of 2 opens the third tab, the answered questions.
        int position = getIntent().getIntExtra(KEY_PAGER, 0);
        // Titles are taken by position, so the string array needs at least as many entries as
        // there are fragments, in the same order.
        for (int i = 0; i < fragments.size(); i++) {
            mShowItems.add(new FragmentPagerItem(titleStrs[i], fragments.get(i)));
        }
        viewpager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), mShowItems));
        tablayout.setupWithViewPager(viewpager, true);
        int normalColor = Color.parseColor("#666666");
        int selectColor = Color.parseColor("#2F9BE9");
        tablayout.setTabTextColors(normalColor, selectColor);
        tablayout.setSelectedTabIndicatorColor(selectColor);
        // The page is chosen only after the adapter is set, since before that the pager has no
        // pages to move to.
        viewpager.setCurrentItem(position);
    }

    @Override
    public void showErrorMessage(String result) {
        CommonToast.showToast(result);
    }
}
