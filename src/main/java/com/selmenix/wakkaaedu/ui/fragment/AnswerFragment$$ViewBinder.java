/*
 * Copies AnswerFragment's list and refresh layout out of the inflated layout, matching the ids rv
 * and refresh. unbind sets both fields to null, which is why AnswerFragment.showErrorMessage
 * checks refreshLayout for null.
 */
package com.selmenix.wakkaaedu.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selmenix.wakkaaedu.R;

public class AnswerFragment$$ViewBinder<T extends com.selmenix.wakkaaedu.ui.fragment.AnswerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'mReView'");
    target.mReView = finder.castView(view, R.id.rv, "field 'mReView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mReView = null;
    target.refreshLayout = null;
  }
}
