/*
 * Copies the fragment's list, refresh layout and empty-text view out of the inflated layout into
 * its bound fields. unbind sets those same fields back to null, so the fragment keeps no view
 * after its layout is gone.
 */
package com.selmenix.wakkaaedu.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selmenix.wakkaaedu.R;

public class ALiveShareRewardFragment$$ViewBinder<T extends com.selmenix.wakkaaedu.ui.fragment.ALiveShareRewardFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is missing from the layout, so bind must run only after
    // the layout with all three ids has been inflated.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.srl_refresh, "field 'srlRefresh'");
    target.srlRefresh = finder.castView(view, R.id.srl_refresh, "field 'srlRefresh'");
    view = finder.findRequiredView(source, R.id.no_data_tv, "field 'noDataTv'");
    target.noDataTv = finder.castView(view, R.id.no_data_tv, "field 'noDataTv'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.srlRefresh = null;
    target.noDataTv = null;
  }
}
