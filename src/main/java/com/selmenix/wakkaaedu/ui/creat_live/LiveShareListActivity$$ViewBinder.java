/*
 * Connects LiveShareListActivity's tab strip, pager and two count labels to their layout views by
 * id in bind, casting each view to its field's type. unbind nulls the same four fields.
 */
package com.selmenix.wakkaaedu.ui.creat_live;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.widget.CustomTablayout;

public class LiveShareListActivity$$ViewBinder<T extends LiveShareListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // tabLayout is cast to CustomTablayout, so the view at tab_layout must be that widget or bind
    // fails.
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.sign_num_tv, "field 'signNumTv'");
    target.signNumTv = finder.castView(view, R.id.sign_num_tv, "field 'signNumTv'");
    view = finder.findRequiredView(source, R.id.reward_num_tv, "field 'rewardNumTv'");
    target.rewardNumTv = finder.castView(view, R.id.reward_num_tv, "field 'rewardNumTv'");
  }

  @Override
  public void unbind(T target) {
    target.tabLayout = null;
    target.viewpager = null;
    target.signNumTv = null;
    target.rewardNumTv = null;
  }
}
