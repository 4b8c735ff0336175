/*
 * Copies HomeFrag's list and refresh layout out of the inflated layout by the ids rv and refresh.
 * unbind sets both fields to null, which is why HomeFrag's callbacks check refresh for null.
 */
package com.selmenix.wakkaaedu.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selmenix.wakkaaedu.R;

public class HomeFrag$$ViewBinder<T extends com.selmenix.wakkaaedu.ui.fragment.HomeFrag> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  @Override
  public void unbind(T target) {
    target.mRv = null;
    target.refresh = null;
  }
}
