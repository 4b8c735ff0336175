/*
 * Copies the list view and the commit button from the inflated layout into AddBankCardActivity's
 * fields, and clears both again on unbind.
 */
package com.selmenix.wakkaaedu.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.selmenix.wakkaaedu.R;

public class AddBankCardActivity$$ViewBinder<T extends AddBankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout has no such id, so
    // a renamed id shows up at bind time.
    view = finder.findRequiredView(source, R.id.rv, "field 'mReView'");
    target.mReView = finder.castView(view, R.id.rv, "field 'mReView'");
    view = finder.findRequiredView(source, R.id.commit_btn, "field 'commitBtn'");
    target.commitBtn = finder.castView(view, R.id.commit_btn, "field 'commitBtn'");
  }

  @Override
  public void unbind(T target) {
    target.mReView = null;
    target.commitBtn = null;
  }
}
