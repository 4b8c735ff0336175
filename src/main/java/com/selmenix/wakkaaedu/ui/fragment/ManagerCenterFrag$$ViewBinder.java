/*
 * Binds the RecyclerView with id rv to ManagerCenterFrag's recyclerView field, failing if the
 * layout lacks it or it has another type, and clears the field on unbind.
 */
package com.selmenix.wakkaaedu.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selmenix.wakkaaedu.R;

public class ManagerCenterFrag$$ViewBinder<T extends ManagerCenterFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
