/*
 * Binds the tab strip and the view pager of AnswerManageListActivity to its fields, and nulls them
 * on unbind.
 */
package com.selmenix.wakkaaedu.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.selmenix.wakkaaedu.R;

public class AnswerManageListActivity$$ViewBinder<T extends AnswerManageListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required: a layout without either id makes bind fail, with the quoted field
    // name in the message.
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tab_layout, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  @Override
  public void unbind(T target) {
    target.tablayout = null;
    target.viewpager = null;
  }
}
