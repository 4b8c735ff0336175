/*
 * Binds the views of LiveManagerDialog's layout into its annotated fields and clears them again.
 * bind looks up each required view by id, casts it to the field's type and assigns it; unbind sets
 * the same five fields back to null.
 */
package com.selmenix.wakkaaedu.widget.dialog;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.selmenix.wakkaaedu.R;

public class LiveManagerDialog$$ViewBinder<T extends LiveManagerDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from the source, and the quoted text names
        // the field in that error. The castView call that follows fails in the same way if the
        // view's type does not match the field.
        view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.background, "field 'background'");
        target.background = finder.castView(view, R.id.background, "field 'background'");
        view = finder.findRequiredView(source, R.id.rl_hint, "field 'rlHint'");
        target.rlHint = finder.castView(view, R.id.rl_hint, "field 'rlHint'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the dialog's references to the view tree once it is unbound.
        target.tabLayout = null;
        target.recyclerView = null;
        target.background = null;
        target.rlHint = null;
        target.refreshLayout = null;
    }
}
