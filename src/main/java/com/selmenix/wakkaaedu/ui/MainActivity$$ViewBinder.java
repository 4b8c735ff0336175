/*
 * Copies the three views MainActivity marks with @Bind onto its fields. bind looks each one up by
 * id in the given source through the ButterKnife finder, which fails with the quoted field name if
 * the view is absent, and then casts it to the field's type. unbind sets the same three fields
 * back to null so the activity no longer holds those views.
 */
package com.selmenix.wakkaaedu.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.widget.CustomViewPager;
import com.flyco.tablayout.CommonTabLayout;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.viewPager, "field \'viewPager\'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field \'viewPager\'");
        view = finder.findRequiredView(source, R.id.tabLayout, "field \'tabLayout\'");
        target.tabLayout = finder.castView(view, R.id.tabLayout, "field \'tabLayout\'");
        view = finder.findRequiredView(source, R.id.center_lv, "field \'centerIV\'");
        target.centerIV = finder.castView(view, R.id.center_lv, "field \'centerIV\'");
    }

    public void unbind(T target) {
        target.viewPager = null;
        target.tabLayout = null;
        target.centerIV = null;
    }
}
