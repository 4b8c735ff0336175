/*
 * Binds the publish-live form's views into the fragment's fields and sends taps on eight of them
 * to the fragment's one onClick handler, which tells them apart by view id. bind looks up each of
 * the fourteen views by id in the source, casts it to the field's type and stores it on the
 * target. Each clickable view gets its own listener, but every listener forwards to the same
 * method. unbind clears the same fourteen fields, so the fragment stops holding views once its
 * layout is gone.
 */
package com.selmenix.wakkaaedu.ui.live;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selmenix.wakkaaedu.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class PublishLiveFragment$$ViewBinder<T extends com.selmenix.wakkaaedu.ui.live.PublishLiveFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder resolves ids against source, which is the fragment's inflated view, and target is
   * the fragment whose fields are filled. Each lookup is required, so a layout that lacks any of
   * these ids stops binding with an error instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field, plus the method where a click is bound, and is used only to
    // build the error message when the id is not found in the layout.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.live_state, "field 'liveState' and method 'onClick'");
    target.liveState = finder.castView(view, R.id.live_state, "field 'liveState'");
    // DebouncingOnClickListener drops a repeat tap that comes before the previous one is handled.
    // This keeps a double tap from, for example, sending the publish request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.et_end_time, "field 'etEndTime' and method 'onClick'");
    target.etEndTime = finder.castView(view, R.id.et_end_time, "field 'etEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_price, "field 'etLivePrice'");
    target.etLivePrice = finder.castView(view, R.id.et_price, "field 'etLivePrice'");
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.ll_upload_cover, "field 'llUploadCover' and method 'onClick'");
    target.llUploadCover = finder.castView(view, R.id.ll_upload_cover, "field 'llUploadCover'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.live_publish, "field 'livePublish' and method 'onClick'");
    target.livePublish = finder.castView(view, R.id.live_publish, "field 'livePublish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.live_wx, "field 'liveWx' and method 'onClick'");
    target.liveWx = finder.castView(view, R.id.live_wx, "field 'liveWx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.live_pyq, "field 'livePyq' and method 'onClick'");
    target.livePyq = finder.castView(view, R.id.live_pyq, "field 'livePyq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are set to null here. The click listeners set in bind stay on the
   * views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.liveState = null;
    target.ivClose = null;
    target.etLiveTitle = null;
    target.tvLiveTime = null;
    target.etLiveTime = null;
    target.tvEndTime = null;
    target.etEndTime = null;
    target.etLivePrice = null;
    target.ivCover = null;
    target.llUploadCover = null;
    target.livePublish = null;
    target.liveWx = null;
    target.livePyq = null;
  }
}
