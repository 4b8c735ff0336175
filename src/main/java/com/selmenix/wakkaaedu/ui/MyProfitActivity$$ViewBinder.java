/*
 * Binds MyProfitActivity's rv, swip and withdrawlBtn fields the same way. bind finds each required
 * view by id in the source and casts it into the field, and unbind clears all three fields to
 * null. The quoted strings only name the field in the finder's error when a view cannot be found.
 */
package com.selmenix.wakkaaedu.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.selmenix.wakkaaedu.R;

public class MyProfitActivity$$ViewBinder<T extends MyProfitActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv, "field \'rv\'");
        target.rv = finder.castView(view, R.id.rv, "field \'rv\'");
        view = finder.findRequiredView(source, R.id.swip, "field \'swip\'");
        target.swip = finder.castView(view, R.id.swip, "field \'swip\'");
        view = finder.findRequiredView(source, R.id.withdrawl_btn, "field \'withdrawlBtn\'");
        target.withdrawlBtn = finder.castView(view, R.id.withdrawl_btn, "field \'withdrawlBtn\'");
    }

    public void unbind(T target) {
        target.rv = null;
        target.swip = null;
        target.withdrawlBtn = null;
    }
}
