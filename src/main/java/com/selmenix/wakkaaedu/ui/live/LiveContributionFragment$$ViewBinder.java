/*
 * Binds the list, the swipe-refresh container and the empty-state text of LiveContributionFragment
 * by id, and clears them on unbind.
 */
package com.selmenix.wakkaaedu.ui.live;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selmenix.wakkaaedu.R;

public class LiveContributionFragment$$ViewBinder<T extends LiveContributionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    // Each lookup throws when the id is missing from the layout, so all three views must exist in
    // it.
    view = finder.findRequiredView(source, R.id.srl_refresh, "field 'srlRefresh'");
    target.srlRefresh = finder.castView(view, R.id.srl_refresh, "field 'srlRefresh'");
    view = finder.findRequiredView(source, R.id.no_data_tv, "field 'noDataTv'");
    target.noDataTv = finder.castView(view, R.id.no_data_tv, "field 'noDataTv'");
  }

  /**
   * Nulling these after the views are gone keeps the fragment from holding on to them.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.srlRefresh = null;
    target.noDataTv = null;
  }
}
