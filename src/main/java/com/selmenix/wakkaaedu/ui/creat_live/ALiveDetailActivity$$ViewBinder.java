/*
 * Binds the views of ALiveDetailActivity's layout to that activity's fields and later releases
 * them. bind looks up each view id in the given source through the finder and assigns the result,
 * cast to the field's type, to the matching field of the target. unbind clears each of those same
 * fields. bind must run once the layout holding these ids is in place, and unbind once the views
 * are no longer used, so the activity keeps no references to them.
 */
package com.selmenix.wakkaaedu.ui.creat_live;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.widget.ChatRecyclerView;
import com.selmenix.wakkaaedu.widget.CircleImageView;

/**
 * The type parameter lets the same binder fill a subclass of ALiveDetailActivity, since every
 * field is reached through target.
 */
public class ALiveDetailActivity$$ViewBinder<T extends ALiveDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so an id missing from source stops binding with an error
   * instead of leaving a field null; the quoted field name is only text for that error. Lookups
   * run one after another, so a failure leaves earlier fields set and later ones unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused as a scratch holder for each looked-up view before it is cast.
    View view;
    view = finder.findRequiredView(source, R.id.bottom_fl, "field 'bottomFl'");
    // castView casts the found view to the field's declared type, so a layout element whose class
    // no longer fits that field makes binding fail here.
    target.bottomFl = finder.castView(view, R.id.bottom_fl, "field 'bottomFl'");
    view = finder.findRequiredView(source, R.id.count_time_btn, "field 'countTimeBtn'");
    target.countTimeBtn = finder.castView(view, R.id.count_time_btn, "field 'countTimeBtn'");
    view = finder.findRequiredView(source, R.id.join_btn, "field 'joinBtn'");
    target.joinBtn = finder.castView(view, R.id.join_btn, "field 'joinBtn'");
    // The id and the field name differ here (trainer_ava_civ to trainerAvater), so renaming either
    // side means editing this line and its message text together.
    view = finder.findRequiredView(source, R.id.trainer_ava_civ, "field 'trainerAvater'");
    target.trainerAvater = finder.castView(view, R.id.trainer_ava_civ, "field 'trainerAvater'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.learn_num_tv, "field 'learnNumTv'");
    target.learnNumTv = finder.castView(view, R.id.learn_num_tv, "field 'learnNumTv'");
    view = finder.findRequiredView(source, R.id.live_status_tv, "field 'liveStatusTv'");
    target.liveStatusTv = finder.castView(view, R.id.live_status_tv, "field 'liveStatusTv'");
    // img_iv goes to addFileIv, another pairing that cannot be read from the names alone.
    view = finder.findRequiredView(source, R.id.img_iv, "field 'addFileIv'");
    target.addFileIv = finder.castView(view, R.id.img_iv, "field 'addFileIv'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.fold_rl, "field 'foldRl'");
    target.foldRl = finder.castView(view, R.id.fold_rl, "field 'foldRl'");
    view = finder.findRequiredView(source, R.id.fold_file_tv, "field 'foldFileTv'");
    target.foldFileTv = finder.castView(view, R.id.fold_file_tv, "field 'foldFileTv'");
    view = finder.findRequiredView(source, R.id.file_fl, "field 'fileFl'");
    target.fileFl = finder.castView(view, R.id.file_fl, "field 'fileFl'");
    view = finder.findRequiredView(source, R.id.arrow_right_iv, "field 'arrowRightIv'");
    target.arrowRightIv = finder.castView(view, R.id.arrow_right_iv, "field 'arrowRightIv'");
    view = finder.findRequiredView(source, R.id.live_function_ll, "field 'funcLl'");
    target.funcLl = finder.castView(view, R.id.live_function_ll, "field 'funcLl'");
    view = finder.findRequiredView(source, R.id.live_state_ll, "field 'stateLl'");
    target.stateLl = finder.castView(view, R.id.live_state_ll, "field 'stateLl'");
    view = finder.findRequiredView(source, R.id.chat_rv, "field 'chatRv'");
    target.chatRv = finder.castView(view, R.id.chat_rv, "field 'chatRv'");
    view = finder.findRequiredView(source, R.id.send_msg_ll, "field 'sendMsgLl'");
    target.sendMsgLl = finder.castView(view, R.id.send_msg_ll, "field 'sendMsgLl'");
    view = finder.findRequiredView(source, R.id.click_fun_rl, "field 'clickFunRl'");
    target.clickFunRl = finder.castView(view, R.id.click_fun_rl, "field 'clickFunRl'");
    view = finder.findRequiredView(source, R.id.record_bottom_ll, "field 'recordBottomLl'");
    target.recordBottomLl = finder.castView(view, R.id.record_bottom_ll, "field 'recordBottomLl'");
    view = finder.findRequiredView(source, R.id.recorded_bottom_ll, "field 'recordedBottomLl'");
    target.recordedBottomLl = finder.castView(view, R.id.recorded_bottom_ll, "field 'recordedBottomLl'");
    view = finder.findRequiredView(source, R.id.content_input_et, "field 'contentInputEt'");
    target.contentInputEt = finder.castView(view, R.id.content_input_et, "field 'contentInputEt'");
    view = finder.findRequiredView(source, R.id.chat_refresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.chat_refresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.toast_cb, "field 'toastCb'");
    target.toastCb = finder.castView(view, R.id.toast_cb, "field 'toastCb'");
    view = finder.findRequiredView(source, R.id.root_rl, "field 'rootRl'");
    target.rootRl = finder.castView(view, R.id.root_rl, "field 'rootRl'");
    // The id is spelled scoll_play_ll while the field is scrollPlayLl; the id must match the
    // layout resource exactly, not the field.
    view = finder.findRequiredView(source, R.id.scoll_play_ll, "field 'scrollPlayLl'");
    target.scrollPlayLl = finder.castView(view, R.id.scoll_play_ll, "field 'scrollPlayLl'");
    view = finder.findRequiredView(source, R.id.answer_user_ll, "field 'answerUserLl'");
    target.answerUserLl = finder.castView(view, R.id.answer_user_ll, "field 'answerUserLl'");
    view = finder.findRequiredView(source, R.id.answer_user_tv, "field 'answerUserTv'");
    target.answerUserTv = finder.castView(view, R.id.answer_user_tv, "field 'answerUserTv'");
    view = finder.findRequiredView(source, R.id.audio_radio_btn, "field 'audioRBtn'");
    target.audioRBtn = finder.castView(view, R.id.audio_radio_btn, "field 'audioRBtn'");
    view = finder.findRequiredView(source, R.id.ask_amount_tv, "field 'askAmountTv'");
    target.askAmountTv = finder.castView(view, R.id.ask_amount_tv, "field 'askAmountTv'");
    view = finder.findRequiredView(source, R.id.ask_ll, "field 'askShowLl'");
    target.askShowLl = finder.castView(view, R.id.ask_ll, "field 'askShowLl'");
    view = finder.findRequiredView(source, R.id.count_banner_num_tv, "field 'countBannerNumTv'");
    target.countBannerNumTv = finder.castView(view, R.id.count_banner_num_tv, "field 'countBannerNumTv'");
    // data_all_fl is bound to dateAllFl; keep both names as they are unless the layout and the
    // activity change with them.
    view = finder.findRequiredView(source, R.id.data_all_fl, "field 'dateAllFl'");
    target.dateAllFl = finder.castView(view, R.id.data_all_fl, "field 'dateAllFl'");
    view = finder.findRequiredView(source, R.id.bottom_func_rv, "field 'bottomFuncRv'");
    target.bottomFuncRv = finder.castView(view, R.id.bottom_func_rv, "field 'bottomFuncRv'");
    view = finder.findRequiredView(source, R.id.play_type_iv, "field 'playTypeIv'");
    target.playTypeIv = finder.castView(view, R.id.play_type_iv, "field 'playTypeIv'");
    view = finder.findRequiredView(source, R.id.ask_logo_iv, "field 'askLogoIv'");
    // Last lookup; adding a view means adding a pair here and a matching null assignment in
    // unbind.
    target.askLogoIv = finder.castView(view, R.id.ask_logo_iv, "field 'askLogoIv'");
  }

  /**
   * Clears every field that bind sets, in the same order, so the activity drops its references to
   * the views; after this, any code reading these fields sees null.
   */
  @Override public void unbind(T target) {
    target.bottomFl = null;
    target.countTimeBtn = null;
    target.joinBtn = null;
    target.trainerAvater = null;
    target.nameTv = null;
    target.learnNumTv = null;
    target.liveStatusTv = null;
    target.addFileIv = null;
    target.banner = null;
    target.foldRl = null;
    target.foldFileTv = null;
    target.fileFl = null;
    target.arrowRightIv = null;
    target.funcLl = null;
    target.stateLl = null;
    target.chatRv = null;
    target.sendMsgLl = null;
    // Nothing here touches the views themselves, only the target's fields, so the layout stays
    // intact.
    target.clickFunRl = null;
    target.recordBottomLl = null;
    target.recordedBottomLl = null;
    target.contentInputEt = null;
    target.refreshLayout = null;
    target.toastCb = null;
    target.rootRl = null;
    target.scrollPlayLl = null;
    target.answerUserLl = null;
    target.answerUserTv = null;
    target.audioRBtn = null;
    target.askAmountTv = null;
    target.askShowLl = null;
    target.countBannerNumTv = null;
    target.dateAllFl = null;
    target.bottomFuncRv = null;
    target.playTypeIv = null;
    // Matches the last assignment in bind; a field left out of this list would keep pointing at
    // its old view.
    target.askLogoIv = null;
  }
}
