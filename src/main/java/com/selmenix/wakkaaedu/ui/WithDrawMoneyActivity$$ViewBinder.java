/*
 * Connects the withdrawal screen's seven view fields to views in its layout and lets go of them
 * again. bind looks up each view by id in the source, casts it to the type of its field and stores
 * it on the target. unbind sets the same seven fields back to null so the activity stops holding
 * the views. The quoted text passed with each lookup names the field in the error raised if the
 * view is missing or has the wrong type.
 */
package com.selmenix.wakkaaedu.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selmenix.wakkaaedu.R;

public class WithDrawMoneyActivity$$ViewBinder<T extends WithDrawMoneyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // The one local is reused for every lookup, and each pair of lines finds a view and then
        // casts it into its field.
        View view;
        view = finder.findRequiredView(source, R.id.rv, "field 'reView'");
        target.reView = finder.castView(view, R.id.rv, "field 'reView'");
        view = finder.findRequiredView(source, R.id.withdraw_btn, "field 'withdrawBtn'");
        target.withdrawBtn = finder.castView(view, R.id.withdraw_btn, "field 'withdrawBtn'");
        view = finder.findRequiredView(source, R.id.commit_times_tv, "field 'commitTimsTv'");
        target.commitTimsTv = finder.castView(view, R.id.commit_times_tv, "field 'commitTimsTv'");
        view = finder.findRequiredView(source, R.id.all_withdrawals, "field 'allWithdrawTv'");
        target.allWithdrawTv = finder.castView(view, R.id.all_withdrawals, "field 'allWithdrawTv'");
        view = finder.findRequiredView(source, R.id.can_withdrawals_tv, "field 'canDrawTv'");
        target.canDrawTv = finder.castView(view, R.id.can_withdrawals_tv, "field 'canDrawTv'");
        view = finder.findRequiredView(source, R.id.edit_money, "field 'inputMoneyEt'");
        target.inputMoneyEt = finder.castView(view, R.id.edit_money, "field 'inputMoneyEt'");
        view = finder.findRequiredView(source, R.id.discount_tv, "field 'discountTv'");
        target.discountTv = finder.castView(view, R.id.discount_tv, "field 'discountTv'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields set in bind, so a field added there must be cleared here as
        // well.
        target.reView = null;
        target.withdrawBtn = null;
        target.commitTimsTv = null;
        target.allWithdrawTv = null;
        target.canDrawTv = null;
        target.inputMoneyEt = null;
        target.discountTv = null;
    }
}
