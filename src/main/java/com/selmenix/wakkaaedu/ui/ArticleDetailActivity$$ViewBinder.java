/*
 * Binds the component list and the title text of ArticleDetailActivity to its fields, and nulls
 * both on unbind so the activity stops referring to its views.
 */
package com.selmenix.wakkaaedu.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selmenix.wakkaaedu.R;

public class ArticleDetailActivity$$ViewBinder<T extends ArticleDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.rv, "field 'mReview'");
    target.mReview = finder.castView(view, R.id.rv, "field 'mReview'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
  }

  @Override
  public void unbind(T target) {
    target.mReview = null;
    target.titleTv = null;
  }
}
