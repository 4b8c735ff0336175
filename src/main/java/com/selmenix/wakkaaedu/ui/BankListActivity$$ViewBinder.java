/*
 * Binds the swipe-menu card list, the refresh container and the add button of BankListActivity to
 * its fields, and nulls all three on unbind.
 */
package com.selmenix.wakkaaedu.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.aitsuki.swipe.SwipeMenuRecyclerView;
import com.selmenix.wakkaaedu.R;

public class BankListActivity$$ViewBinder<T extends BankListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The rv view is cast to SwipeMenuRecyclerView, so the layout must use that class for this id,
    // or binding fails with the quoted field name.
    view = finder.findRequiredView(source, R.id.rv, "field 'mReView'");
    target.mReView = finder.castView(view, R.id.rv, "field 'mReView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.add_btn, "field 'addBtn'");
    target.addBtn = finder.castView(view, R.id.add_btn, "field 'addBtn'");
  }

  @Override
  public void unbind(T target) {
    target.mReView = null;
    target.refreshLayout = null;
    target.addBtn = null;
  }
}
