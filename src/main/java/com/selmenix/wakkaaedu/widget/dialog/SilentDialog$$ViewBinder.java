/*
 * Connects a SilentDialog's fields and click handler to the views of an inflated layout through
 * ButterKnife's Finder. bind looks up seven required views by id and casts each into its field. It
 * routes taps on the close icon and the silent button to the target's onClick. unbind clears the
 * same seven fields so the target stops holding the views.
 */
package com.selmenix.wakkaaedu.widget.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selmenix.wakkaaedu.R;

public class SilentDialog$$ViewBinder<T extends com.selmenix.wakkaaedu.widget.dialog.SilentDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description text names the field and method in the error ButterKnife raises when this id
    // is absent from the layout.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    // The debouncing listener ignores a tap that follows too closely on one it has just handled,
    // so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_coin_num, "field 'tvCoinNum'");
    target.tvCoinNum = finder.castView(view, R.id.tv_coin_num, "field 'tvCoinNum'");
    view = finder.findRequiredView(source, R.id.tv_invite_num, "field 'tvInviteNum'");
    target.tvInviteNum = finder.castView(view, R.id.tv_invite_num, "field 'tvInviteNum'");
    view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.llContainer = finder.castView(view, R.id.ll_container, "field 'llContainer'");
    // This uses the same handler as the close icon; onClick tells the two apart by view id.
    view = finder.findRequiredView(source, R.id.btn_silent, "field 'btnSilent' and method 'onClick'");
    target.btnSilent = finder.castView(view, R.id.btn_silent, "field 'btnSilent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // This clears every field that bind set, one for one, so a field added to bind must also be
    // cleared here.
    target.ivClose = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvCoinNum = null;
    target.tvInviteNum = null;
    target.llContainer = null;
    target.btnSilent = null;
  }
}
