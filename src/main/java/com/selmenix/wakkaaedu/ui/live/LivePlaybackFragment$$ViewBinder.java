/*
 * Attaches the playback fragment's views and click handlers. `bind` looks up each of 17 required
 * views in the source layout, casts it to its field's type and stores it on the target fragment.
 * Five of those views also get a debouncing click listener that forwards to `target.onClick`.
 * `unbind` sets the same 17 fields back to null, so the fragment must not touch them after that
 * call or before `bind`.
 */
package com.selmenix.wakkaaedu.ui.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.widget.HorizontialListView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

@SuppressWarnings("unchecked")
public class LivePlaybackFragment$$ViewBinder<T extends LivePlaybackFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup, so each listener must be attached right
        // after its own view is found and before the next lookup overwrites it.
        View view;
        // `findRequiredView` fails at bind time instead of returning null, so a layout missing any
        // of these ids breaks binding of the whole fragment.
        view = finder.findRequiredView(source, R.id.iv_live_close, "field 'ivLiveClose' and method 'onClick'");
        target.ivLiveClose = finder.castView(view, R.id.iv_live_close, "field 'ivLiveClose'");
        // `DebouncingOnClickListener` drops rapid repeat clicks before calling `doClick`, so a
        // quick double tap on close or share reaches `target.onClick` once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five clickable views share the fragment's single `onClick`, which tells them
                // apart by view id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
        target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.live_state_tv, "field 'liveStateTv'");
        target.liveStateTv = finder.castView(view, R.id.live_state_tv, "field 'liveStateTv'");
        view = finder.findRequiredView(source, R.id.live_title_tv, "field 'liveTitleTv'");
        target.liveTitleTv = finder.castView(view, R.id.live_title_tv, "field 'liveTitleTv'");
        view = finder.findRequiredView(source, R.id.ll_livedetail_title, "field 'llLivedetailTitle'");
        target.llLivedetailTitle = finder.castView(view, R.id.ll_livedetail_title, "field 'llLivedetailTitle'");
        view = finder.findRequiredView(source, R.id.iv_anchor_icon, "field 'ivAnchorIcon'");
        target.ivAnchorIcon = finder.castView(view, R.id.iv_anchor_icon, "field 'ivAnchorIcon'");
        view = finder.findRequiredView(source, R.id.tv_teacher_name, "field 'tvTeacherName'");
        target.tvTeacherName = finder.castView(view, R.id.tv_teacher_name, "field 'tvTeacherName'");
        view = finder.findRequiredView(source, R.id.tv_visit_num, "field 'tvVisitNum'");
        target.tvVisitNum = finder.castView(view, R.id.tv_visit_num, "field 'tvVisitNum'");
        view = finder.findRequiredView(source, R.id.rl_teacher, "field 'rlTeacher' and method 'onClick'");
        target.rlTeacher = finder.castView(view, R.id.rl_teacher, "field 'rlTeacher'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.watcher_list, "field 'watcherList'");
        target.watcherList = finder.castView(view, R.id.watcher_list, "field 'watcherList'");
        view = finder.findRequiredView(source, R.id.ll_live_info, "field 'llLiveInfo'");
        target.llLiveInfo = finder.castView(view, R.id.ll_live_info, "field 'llLiveInfo'");
        view = finder.findRequiredView(source, R.id.coin_number_tv, "field 'coinNumberTv'");
        target.coinNumberTv = finder.castView(view, R.id.coin_number_tv, "field 'coinNumberTv'");
        view = finder.findRequiredView(source, R.id.ll_contribution, "field 'llContribution' and method 'onClick'");
        target.llContribution = finder.castView(view, R.id.ll_contribution, "field 'llContribution'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_topView, "field 'rlTopView'");
        target.rlTopView = finder.castView(view, R.id.rl_topView, "field 'rlTopView'");
        view = finder.findRequiredView(source, R.id.tv_shang, "field 'tvShang' and method 'onClick'");
        target.tvShang = finder.castView(view, R.id.tv_shang, "field 'tvShang'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
        target.tvHint = finder.castView(view, R.id.tv_hint, "field 'tvHint'");
        // The id is spelled `nice_vedio` in the layout resources, and the field name differs from
        // it, so both must be kept as written.
        view = finder.findRequiredView(source, R.id.nice_vedio, "field 'niceVideoPlayer'");
        target.niceVideoPlayer = finder.castView(view, R.id.nice_vedio, "field 'niceVideoPlayer'");
    }

    @Override
    public void unbind(T target) {
        target.ivLiveClose = null;
        target.ivShare = null;
        target.liveStateTv = null;
        target.liveTitleTv = null;
        target.llLivedetailTitle = null;
        target.ivAnchorIcon = null;
        target.tvTeacherName = null;
        target.tvVisitNum = null;
        target.rlTeacher = null;
        target.watcherList = null;
        target.llLiveInfo = null;
        target.coinNumberTv = null;
        target.llContribution = null;
        target.rlTopView = null;
        target.tvShang = null;
        target.tvHint = null;
        target.niceVideoPlayer = null;
    }
}
