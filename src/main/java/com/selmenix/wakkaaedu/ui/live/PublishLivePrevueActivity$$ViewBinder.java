/*
 * Binds the views of the live prevue publishing screen onto the activity's fields and sends taps
 * on its buttons to the activity's single onClick method. bind looks up each id in source through
 * the ButterKnife Finder, which fails when a required view is missing, and castView converts it to
 * the field's type. Seven ids get a DebouncingOnClickListener, which filters rapid repeated taps.
 * unbind clears the sixteen view fields.
 */
package com.selmenix.wakkaaedu.ui.live;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selmenix.wakkaaedu.R;

/**
 * The bound type is generic so that subclasses of the activity can reuse the same bindings, since
 * every field it touches is declared on PublishLivePrevueActivity.
 */
public class PublishLivePrevueActivity$$ViewBinder<T extends PublishLivePrevueActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per binding with the activity as target. The order of lookups does not matter,
   * because each view is found independently in source.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached before view is
    // reassigned on the next lookup.
    View view;
    // The quoted description appears only in the error raised when the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The description names both the field and the method, because this view is stored and also
    // wired to onClick.
    view = finder.findRequiredView(source, R.id.live_state, "field 'liveState' and method 'onClick'");
    target.liveState = finder.castView(view, R.id.live_state, "field 'liveState'");
    // Each listener just forwards to target.onClick, which then tells the buttons apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_live_title, "field 'etLiveTitle'");
    target.etLiveTitle = finder.castView(view, R.id.et_live_title, "field 'etLiveTitle'");
    view = finder.findRequiredView(source, R.id.tv_live_time, "field 'tvLiveTime'");
    target.tvLiveTime = finder.castView(view, R.id.tv_live_time, "field 'tvLiveTime'");
    view = finder.findRequiredView(source, R.id.et_live_time, "field 'etLiveTime' and method 'onClick'");
    target.etLiveTime = finder.castView(view, R.id.et_live_time, "field 'etLiveTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.et_end_time, "field 'etEndTime' and method 'onClick'");
    target.etEndTime = finder.castView(view, R.id.et_end_time, "field 'etEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_live_password, "field 'tvLivePassword'");
    target.tvLivePassword = finder.castView(view, R.id.tv_live_password, "field 'tvLivePassword'");
    // The layout id is live_publish while the field is tvLivePublish, so the id and the field name
    // do not match here.
    view = finder.findRequiredView(source, R.id.live_publish, "field 'tvLivePublish' and method 'onClick'");
    target.tvLivePublish = finder.castView(view, R.id.live_publish, "field 'tvLivePublish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_live_password, "field 'etLivePassword'");
    target.etLivePassword = finder.castView(view, R.id.et_live_password, "field 'etLivePassword'");
    // Here the layout id is et_price while the field is etLivePrice.
    view = finder.findRequiredView(source, R.id.et_price, "field 'etLivePrice'");
    target.etLivePrice = finder.castView(view, R.id.et_price, "field 'etLivePrice'");
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.live_wx, "field 'liveWx' and method 'onClick'");
    target.liveWx = finder.castView(view, R.id.live_wx, "field 'liveWx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_live_password, "field 'rlLivePassword'");
    target.rlLivePassword = finder.castView(view, R.id.rl_live_password, "field 'rlLivePassword'");
    view = finder.findRequiredView(source, R.id.ll_share, "field 'llShare'");
    target.llShare = finder.castView(view, R.id.ll_share, "field 'llShare'");
    // The upload-cover row is never stored in a field. It only gets a click listener, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_upload_cover, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets every bound field back to null so the activity no longer holds its views. The click
   * listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.title = null;
    target.liveState = null;
    target.ivClose = null;
    target.etLiveTitle = null;
    target.tvLiveTime = null;
    target.etLiveTime = null;
    target.tvEndTime = null;
    target.etEndTime = null;
    target.tvLivePassword = null;
    target.tvLivePublish = null;
    target.etLivePassword = null;
    target.etLivePrice = null;
    target.ivCover = null;
    target.liveWx = null;
    target.rlLivePassword = null;
    target.llShare = null;
  }
}
