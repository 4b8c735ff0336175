/*
 * Binds the five tool buttons, the list and the background of LiveToolDialog, and routes clicks on
 * the five buttons to the dialog's onClick. Each button's listener is ButterKnife's debouncing
 * listener, which ignores further clicks until the main thread has handled the re-enable it posts.
 * unbind sets all seven fields to null.
 */
package com.selmenix.wakkaaedu.widget.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selmenix.wakkaaedu.R;

public class LiveToolDialog$$ViewBinder<T extends LiveToolDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, naming the field and method in the message, if the layout lacks
        // this id; castView likewise fails on a type mismatch.
        view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onClick'");
        target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
        // All five buttons share one handler, and target.onClick tells the buttons apart by view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_mirroring, "field 'tvMirroring' and method 'onClick'");
        target.tvMirroring = finder.castView(view, R.id.tv_mirroring, "field 'tvMirroring'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_camera_flip, "field 'tvCameraFlip' and method 'onClick'");
        target.tvCameraFlip = finder.castView(view, R.id.tv_camera_flip, "field 'tvCameraFlip'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_beauty, "field 'tvBeauty' and method 'onClick'");
        target.tvBeauty = finder.castView(view, R.id.tv_beauty, "field 'tvBeauty'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_music, "field 'tvMusic' and method 'onClick'");
        target.tvMusic = finder.castView(view, R.id.tv_music, "field 'tvMusic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The list and background are bound without click handling.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.background, "field 'background'");
        target.background = finder.castView(view, R.id.background, "field 'background'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields lets the dialog drop its references to the view tree after
        // unbinding.
        target.tvShare = null;
        target.tvMirroring = null;
        target.tvCameraFlip = null;
        target.tvBeauty = null;
        target.tvMusic = null;
        target.recyclerView = null;
        target.background = null;
    }
}
