/*
 * Shows the article tab: it inflates its layout, titles the page with the article_tab string and
 * hides the left title button, while initView does nothing and no presenter type is given.
 */
package com.selmenix.wakkaaedu.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.ui.base.BaseFragment;

public class ArticleFrag extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setupViews(LayoutInflater inflater) {
        setContentView(inflater, R.layout.fragment_article);
        setTitle(R.string.article_tab);
        setTitleLeftImgButtonVisible(View.GONE);
    }
    @Override
    protected void initView() {

    }

}
