/*
 * Screen for a question's detail. It sets the layout and title, then reads the question id from
 * the launching intent under the key QUESTIONID.
 */
package com.selmenix.wakkaaedu.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.ui.base.BaseActivity;

/**
 * 回答问题
 */

public class QuesionDetailActivity extends BaseActivity{
    /**
     * Intent extra key the caller must use for the question id; if the extra is missing, the read
     * gives null.
     */
    public static final String QUESTIONID="id";
    @Bind(R.id.rv)
    RecyclerView mRv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_question);
        setTitle(getString(R.string.learn_detail));
        initView();
        initData();
    }

    @Override
    protected void setupViews() {

    }

    private void initData() {
        String id=getIntent().getStringExtra(QUESTIONID);
    }

    private void initView() {

    }




    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
