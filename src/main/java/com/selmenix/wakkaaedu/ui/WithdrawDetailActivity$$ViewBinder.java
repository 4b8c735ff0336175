/*
 * Connects the withdrawal detail screen's nine view fields, two images and seven text views, to
 * views in its layout and lets go of them again. bind finds each view by id in the source, casts
 * it to the type of its field and stores it on the target. unbind sets every one of those fields
 * back to null so the activity no longer holds any views. The quoted field name in each lookup is
 * used in the error raised when a view is missing or has the wrong type.
 */
package com.selmenix.wakkaaedu.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selmenix.wakkaaedu.R;

public class WithdrawDetailActivity$$ViewBinder<T extends WithdrawDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The one local carries each view from its lookup to its cast.
        View v;
        v = finder.findRequiredView(source, R.id.status_two_iv, "field 'statusIv'");
        target.statusIv = finder.castView(v, R.id.status_two_iv, "field 'statusIv'");
        v = finder.findRequiredView(source, R.id.money_tv, "field 'moneyTv'");
        target.moneyTv = finder.castView(v, R.id.money_tv, "field 'moneyTv'");
        v = finder.findRequiredView(source, R.id.withdraw_time_tv, "field 'withdrawTimeTv'");
        target.withdrawTimeTv = finder.castView(v, R.id.withdraw_time_tv, "field 'withdrawTimeTv'");
        v = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
        target.titleTv = finder.castView(v, R.id.title_tv, "field 'titleTv'");
        v = finder.findRequiredView(source, R.id.status_one_tv, "field 'applyTv'");
        target.applyTv = finder.castView(v, R.id.status_one_tv, "field 'applyTv'");
        v = finder.findRequiredView(source, R.id.bank_tv, "field 'bankNameTv'");
        target.bankNameTv = finder.castView(v, R.id.bank_tv, "field 'bankNameTv'");
        v = finder.findRequiredView(source, R.id.status_iv, "field 'statusLineIv'");
        target.statusLineIv = finder.castView(v, R.id.status_iv, "field 'statusLineIv'");
        v = finder.findRequiredView(source, R.id.status_two_tv, "field 'dealStatusTv'");
        target.dealStatusTv = finder.castView(v, R.id.status_two_tv, "field 'dealStatusTv'");
        v = finder.findRequiredView(source, R.id.time_tv, "field 'dealTimeTv'");
        target.dealTimeTv = finder.castView(v, R.id.time_tv, "field 'dealTimeTv'");
    }

    @Override
    public void unbind(T target) {
        // Mirrors bind field for field, so the two lists must be kept the same.
        target.statusIv = null;
        target.moneyTv = null;
        target.withdrawTimeTv = null;
        target.titleTv = null;
        target.applyTv = null;
        target.bankNameTv = null;
        target.statusLineIv = null;
        target.dealStatusTv = null;
        target.dealTimeTv = null;
    }
}
