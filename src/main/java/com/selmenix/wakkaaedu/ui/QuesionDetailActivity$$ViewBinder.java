/*
 * Binds QuesionDetailActivity's mRv field to the required view with id rv on bind, and sets it
 * back to null on unbind.
 */
package com.selmenix.wakkaaedu.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selmenix.wakkaaedu.R;

public class QuesionDetailActivity$$ViewBinder<T extends QuesionDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
  }

  @Override
  public void unbind(T target) {
    target.mRv = null;
  }
}
