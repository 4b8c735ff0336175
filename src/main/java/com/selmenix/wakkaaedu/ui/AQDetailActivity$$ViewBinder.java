/*
 * Butter Knife binder for AQDetailActivity. bind looks up each view by its layout id in the given
 * source and casts it into the matching package-private field of the activity. unbind sets the
 * same fields back to null. The two methods must cover the same set of fields, because any field
 * missed by unbind keeps its view referenced after the activity lets go of its layout.
 */
package com.selmenix.wakkaaedu.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.widget.CircleImageView;

public class AQDetailActivity$$ViewBinder<T extends AQDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup; every found view is cast straight into its field before
    // the next lookup.
    View view;
    // Butter Knife's findRequiredView throws when the id is absent from the layout, and the quoted
    // text names the field in that message. castView likewise fails when the view's class does not
    // fit the field's declared type.
    view = finder.findRequiredView(source, R.id.input_et, "field 'inputEt'");
    target.inputEt = finder.castView(view, R.id.input_et, "field 'inputEt'");
    // The field names come from the activity and need not match the ids: left_tv fills theafTv,
    // avater_civ fills avaterIv and time_account_tv fills timeCountTv.
    view = finder.findRequiredView(source, R.id.left_tv, "field 'theafTv'");
    target.theafTv = finder.castView(view, R.id.left_tv, "field 'theafTv'");
    view = finder.findRequiredView(source, R.id.answer_rl, "field 'answerRl'");
    target.answerRl = finder.castView(view, R.id.answer_rl, "field 'answerRl'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.avater_civ, "field 'avaterIv'");
    target.avaterIv = finder.castView(view, R.id.avater_civ, "field 'avaterIv'");
    view = finder.findRequiredView(source, R.id.cost_money_tv, "field 'costMoneyTv'");
    target.costMoneyTv = finder.castView(view, R.id.cost_money_tv, "field 'costMoneyTv'");
    view = finder.findRequiredView(source, R.id.date_tv, "field 'dateTv'");
    target.dateTv = finder.castView(view, R.id.date_tv, "field 'dateTv'");
    view = finder.findRequiredView(source, R.id.refuse_answer_btn, "field 'refuseBtn'");
    target.refuseBtn = finder.castView(view, R.id.refuse_answer_btn, "field 'refuseBtn'");
    view = finder.findRequiredView(source, R.id.content_ll, "field 'contentLl'");
    target.contentLl = finder.castView(view, R.id.content_ll, "field 'contentLl'");
    view = finder.findRequiredView(source, R.id.self_define_tv, "field 'selfDefineTv'");
    target.selfDefineTv = finder.castView(view, R.id.self_define_tv, "field 'selfDefineTv'");
    view = finder.findRequiredView(source, R.id.answer_ll, "field 'answerLl'");
    target.answerLl = finder.castView(view, R.id.answer_ll, "field 'answerLl'");
    view = finder.findRequiredView(source, R.id.play_gif_iv, "field 'playGifIv'");
    target.playGifIv = finder.castView(view, R.id.play_gif_iv, "field 'playGifIv'");
    view = finder.findRequiredView(source, R.id.teacher_civ, "field 'teacherCiv'");
    target.teacherCiv = finder.castView(view, R.id.teacher_civ, "field 'teacherCiv'");
    view = finder.findRequiredView(source, R.id.time_account_tv, "field 'timeCountTv'");
    target.timeCountTv = finder.castView(view, R.id.time_account_tv, "field 'timeCountTv'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.voice_play_ll, "field 'voicePlayLl'");
    target.voicePlayLl = finder.castView(view, R.id.voice_play_ll, "field 'voicePlayLl'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same seventeen fields in the order bind filled them, so a field added to bind
    // needs a matching line here.
    target.inputEt = null;
    target.theafTv = null;
    target.answerRl = null;
    target.nameTv = null;
    target.contentTv = null;
    target.avaterIv = null;
    target.costMoneyTv = null;
    target.dateTv = null;
    target.refuseBtn = null;
    target.contentLl = null;
    target.selfDefineTv = null;
    target.answerLl = null;
    target.playGifIv = null;
    target.teacherCiv = null;
    target.timeCountTv = null;
    target.progressbar = null;
    target.voicePlayLl = null;
  }
}
