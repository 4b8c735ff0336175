/*
 * Binds the six views of LearnAskManagerFrag's layout to its fields by id, and clears those fields
 * again on unbind.
 */
package com.selmenix.wakkaaedu.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.widget.CircleImageView;

public class LearnAskManagerFrag$$ViewBinder<T extends LearnAskManagerFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the inflated layout, and castView throws
    // when the found view is not the field's type, so the layout and the field types must stay in
    // step.
    view = finder.findRequiredView(source, R.id.rv, "field 'mReView'");
    target.mReView = finder.castView(view, R.id.rv, "field 'mReView'");
    view = finder.findRequiredView(source, R.id.avater_civ, "field 'avaterIv'");
    target.avaterIv = finder.castView(view, R.id.avater_civ, "field 'avaterIv'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.profession_tv, "field 'professionTv'");
    target.professionTv = finder.castView(view, R.id.profession_tv, "field 'professionTv'");
    view = finder.findRequiredView(source, R.id.intro_tv, "field 'introTv'");
    target.introTv = finder.castView(view, R.id.intro_tv, "field 'introTv'");
    view = finder.findRequiredView(source, R.id.income_tv, "field 'incomeTv'");
    target.incomeTv = finder.castView(view, R.id.income_tv, "field 'incomeTv'");
  }

  /**
   * Nulls every field set in bind, so the fragment keeps no views once its layout is gone.
   */
  @Override public void unbind(T target) {
    target.mReView = null;
    target.avaterIv = null;
    target.nameTv = null;
    target.professionTv = null;
    target.introTv = null;
    target.incomeTv = null;
  }
}
