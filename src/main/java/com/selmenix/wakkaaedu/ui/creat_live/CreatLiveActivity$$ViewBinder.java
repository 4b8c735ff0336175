/*
 * Wires each view of the create-live screen into the matching field of a CreatLiveActivity and
 * releases those references again. bind looks every view up by its resource ID in the given source
 * and casts it to the field's declared type before assigning it. unbind sets the same fields to
 * null. The activity code can use its fields only after bind has run, and must not use them after
 * unbind, since each then holds null.
 */
package com.selmenix.wakkaaedu.ui.creat_live;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selmenix.wakkaaedu.R;

/**
 * T may be CreatLiveActivity or a subclass. The binder writes the target's fields directly, so
 * those fields must stay visible to this class, which is why the activity leaves them
 * package-private.
 */
public class CreatLiveActivity$$ViewBinder<T extends CreatLiveActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found and cast before the next lookup, in the order the activity declares its
   * fields. A single missing ID stops binding part way, and any fields after it are left
   * unassigned.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the ID is absent from the source.
    // That text only names the field in the error, and castView uses the same text when the view
    // is of the wrong type.
    view = finder.findRequiredView(source, R.id.choose_pic_iv, "field 'picIv'");
    target.picIv = finder.castView(view, R.id.choose_pic_iv, "field 'picIv'");
    view = finder.findRequiredView(source, R.id.title_et, "field 'titleEt'");
    target.titleEt = finder.castView(view, R.id.title_et, "field 'titleEt'");
    view = finder.findRequiredView(source, R.id.count_title_tv, "field 'countTitleTv'");
    target.countTitleTv = finder.castView(view, R.id.count_title_tv, "field 'countTitleTv'");
    view = finder.findRequiredView(source, R.id.intro_et, "field 'introEt'");
    target.introEt = finder.castView(view, R.id.intro_et, "field 'introEt'");
    // The ID is count_intro_tv but the field is introTv. This is the counter label under the intro
    // box, not the intro input, which is introEt.
    view = finder.findRequiredView(source, R.id.count_intro_tv, "field 'introTv'");
    target.introTv = finder.castView(view, R.id.count_intro_tv, "field 'introTv'");
    view = finder.findRequiredView(source, R.id.live_preview_rbtn, "field 'livePreRBtn'");
    target.livePreRBtn = finder.castView(view, R.id.live_preview_rbtn, "field 'livePreRBtn'");
    view = finder.findRequiredView(source, R.id.live_start_rbtn, "field 'liveStartRBtn'");
    target.liveStartRBtn = finder.castView(view, R.id.live_start_rbtn, "field 'liveStartRBtn'");
    view = finder.findRequiredView(source, R.id.charge_live_rbtn, "field 'chargeLiveRBtn'");
    target.chargeLiveRBtn = finder.castView(view, R.id.charge_live_rbtn, "field 'chargeLiveRBtn'");
    view = finder.findRequiredView(source, R.id.public_live_rbtn, "field 'publicLiveRBtn'");
    target.publicLiveRBtn = finder.castView(view, R.id.public_live_rbtn, "field 'publicLiveRBtn'");
    view = finder.findRequiredView(source, R.id.live_time_rg, "field 'liveTimeRg'");
    target.liveTimeRg = finder.castView(view, R.id.live_time_rg, "field 'liveTimeRg'");
    view = finder.findRequiredView(source, R.id.code_live_rbtn, "field 'codeLiveRBtn'");
    target.codeLiveRBtn = finder.castView(view, R.id.code_live_rbtn, "field 'codeLiveRBtn'");
    view = finder.findRequiredView(source, R.id.live_type_rg, "field 'liveTypeRg'");
    target.liveTypeRg = finder.castView(view, R.id.live_type_rg, "field 'liveTypeRg'");
    view = finder.findRequiredView(source, R.id.pre_time_tv, "field 'preTimeTv'");
    target.preTimeTv = finder.castView(view, R.id.pre_time_tv, "field 'preTimeTv'");
    view = finder.findRequiredView(source, R.id.pre_time_iv, "field 'preTimeIv'");
    target.preTimeIv = finder.castView(view, R.id.pre_time_iv, "field 'preTimeIv'");
    view = finder.findRequiredView(source, R.id.live_time_ll, "field 'liveTimeLl'");
    target.liveTimeLl = finder.castView(view, R.id.live_time_ll, "field 'liveTimeLl'");
    view = finder.findRequiredView(source, R.id.live_type_et, "field 'liveTypeEt'");
    target.liveTypeEt = finder.castView(view, R.id.live_type_et, "field 'liveTypeEt'");
    view = finder.findRequiredView(source, R.id.create_live, "field 'createBtn'");
    target.createBtn = finder.castView(view, R.id.create_live, "field 'createBtn'");
    // The field is declared as a plain View, so it is assigned without a castView step.
    view = finder.findRequiredView(source, R.id.keyboard_view, "field 'keyboradView'");
    target.keyboradView = view;
    view = finder.findRequiredView(source, R.id.live_preview_cb, "field 'livePreCb'");
    target.livePreCb = finder.castView(view, R.id.live_preview_cb, "field 'livePreCb'");
    view = finder.findRequiredView(source, R.id.live_start_cb, "field 'liveStartCb'");
    target.liveStartCb = finder.castView(view, R.id.live_start_cb, "field 'liveStartCb'");
    view = finder.findRequiredView(source, R.id.code_live_cb, "field 'codeLiveCb'");
    target.codeLiveCb = finder.castView(view, R.id.code_live_cb, "field 'codeLiveCb'");
    view = finder.findRequiredView(source, R.id.public_live_cb, "field 'publicLiveCb'");
    target.publicLiveCb = finder.castView(view, R.id.public_live_cb, "field 'publicLiveCb'");
    view = finder.findRequiredView(source, R.id.charge_live_cb, "field 'chargeLiveCb'");
    target.chargeLiveCb = finder.castView(view, R.id.charge_live_cb, "field 'chargeLiveCb'");
    view = finder.findRequiredView(source, R.id.intro_rl, "field 'introRl'");
    target.introRl = finder.castView(view, R.id.intro_rl, "field 'introRl'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
  }

  /**
   * Clears every field that bind set, so the activity stops holding views after unbinding. Any
   * field added to bind must be added here too.
   */
  @Override
  public void unbind(T target) {
    target.picIv = null;
    target.titleEt = null;
    target.countTitleTv = null;
    target.introEt = null;
    target.introTv = null;
    target.livePreRBtn = null;
    target.liveStartRBtn = null;
    target.chargeLiveRBtn = null;
    target.publicLiveRBtn = null;
    target.liveTimeRg = null;
    target.codeLiveRBtn = null;
    target.liveTypeRg = null;
    target.preTimeTv = null;
    target.preTimeIv = null;
    target.liveTimeLl = null;
    target.liveTypeEt = null;
    target.createBtn = null;
    target.keyboradView = null;
    target.livePreCb = null;
    target.liveStartCb = null;
    target.codeLiveCb = null;
    target.publicLiveCb = null;
    target.chargeLiveCb = null;
    target.introRl = null;
    target.scrollView = null;
  }
}
