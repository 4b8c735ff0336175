/*
 * Connects LiveCourseActivity's sixteen view fields to the views in a layout and clears them
 * again. bind looks up each id in source through the Finder, casts the found view to the field's
 * declared type and stores it on the target. unbind sets the same sixteen fields back to null so
 * the activity stops holding the views.
 */
package com.selmenix.wakkaaedu.ui.creat_live;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selmenix.wakkaaedu.R;

public class LiveCourseActivity$$ViewBinder<T extends LiveCourseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, and each pair of lines finds one view and
    // assigns it, so the order of the pairs does not matter.
    View view;
    // findRequiredView is the required variant: an id absent from source throws, naming the quoted
    // field in the message, rather than leaving the field null. The quoted descriptions name the
    // activity's fields, so they must be kept in step if a field is renamed.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'courseTitleTv'");
    // castView casts to the type of the target field, so if the view at title_tv is not a
    // TextView, the failure happens here rather than later.
    target.courseTitleTv = finder.castView(view, R.id.title_tv, "field 'courseTitleTv'");
    view = finder.findRequiredView(source, R.id.img_iv, "field 'imgIv'");
    target.imgIv = finder.castView(view, R.id.img_iv, "field 'imgIv'");
    view = finder.findRequiredView(source, R.id.ava_iv, "field 'avaterIv'");
    target.avaterIv = finder.castView(view, R.id.ava_iv, "field 'avaterIv'");
    view = finder.findRequiredView(source, R.id.trainer_name_tv, "field 'trianerNameTv'");
    target.trianerNameTv = finder.castView(view, R.id.trainer_name_tv, "field 'trianerNameTv'");
    view = finder.findRequiredView(source, R.id.learn_num_tv, "field 'learnNumTv'");
    target.learnNumTv = finder.castView(view, R.id.learn_num_tv, "field 'learnNumTv'");
    view = finder.findRequiredView(source, R.id.join_btn, "field 'joinBtn'");
    target.joinBtn = finder.castView(view, R.id.join_btn, "field 'joinBtn'");
    view = finder.findRequiredView(source, R.id.creat_time_tv, "field 'creatTimeTv'");
    target.creatTimeTv = finder.castView(view, R.id.creat_time_tv, "field 'creatTimeTv'");
    view = finder.findRequiredView(source, R.id.price_tv, "field 'priceTv'");
    target.priceTv = finder.castView(view, R.id.price_tv, "field 'priceTv'");
    view = finder.findRequiredView(source, R.id.code_iv, "field 'codeIv'");
    target.codeIv = finder.castView(view, R.id.code_iv, "field 'codeIv'");
    view = finder.findRequiredView(source, R.id.live_intro_tv, "field 'liveIntroTv'");
    target.liveIntroTv = finder.castView(view, R.id.live_intro_tv, "field 'liveIntroTv'");
    // Only the RecyclerView itself is bound here; the activity attaches its layout manager and
    // adapter afterwards.
    view = finder.findRequiredView(source, R.id.invite_rank_rv, "field 'inviteRankRv'");
    target.inviteRankRv = finder.castView(view, R.id.invite_rank_rv, "field 'inviteRankRv'");
    view = finder.findRequiredView(source, R.id.bottom_ll, "field 'bottomeLl'");
    target.bottomeLl = finder.castView(view, R.id.bottom_ll, "field 'bottomeLl'");
    view = finder.findRequiredView(source, R.id.count_time_btn, "field 'countTimeBtn'");
    target.countTimeBtn = finder.castView(view, R.id.count_time_btn, "field 'countTimeBtn'");
    view = finder.findRequiredView(source, R.id.unit_tv, "field 'unitTv'");
    target.unitTv = finder.castView(view, R.id.unit_tv, "field 'unitTv'");
    view = finder.findRequiredView(source, R.id.live_intro_des_tv, "field 'liveIntroDesTv'");
    target.liveIntroDesTv = finder.castView(view, R.id.live_intro_des_tv, "field 'liveIntroDesTv'");
    view = finder.findRequiredView(source, R.id.lock_ll, "field 'lockLl'");
    target.lockLl = finder.castView(view, R.id.lock_ll, "field 'lockLl'");
  }

  @Override
  public void unbind(T target) {
    // unbind touches only the fields that bind assigned. Calling it before bind just writes nulls.
    target.courseTitleTv = null;
    target.imgIv = null;
    target.avaterIv = null;
    target.trianerNameTv = null;
    target.learnNumTv = null;
    target.joinBtn = null;
    target.creatTimeTv = null;
    target.priceTv = null;
    target.codeIv = null;
    target.liveIntroTv = null;
    target.inviteRankRv = null;
    target.bottomeLl = null;
    target.countTimeBtn = null;
    target.unitTv = null;
    target.liveIntroDesTv = null;
    target.lockLl = null;
  }
}
