/*
 * Shows a withdrawal entry row with the available balance, an amount box and an "all" link. The
 * balance given to setMoney and any prefill given to setAllWithdraw are kept in hundredths and
 * divided by 100 for display. A text watcher stores each edit in money for getMoney, as the number
 * typed, without scaling it. Clicks on the "all" link go to the listener given to
 * setOnclickListener.
 */
package com.selmenix.wakkaaedu.widget.rv_item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.widget.base_adapter.AbsRecycleViewItem;

public class ItemWithdrawals extends AbsRecycleViewItem<ItemWithdrawals.ViewHolder> {

    /**
     * This is the typed amount as parsed, not multiplied by 100, and it stays null until an edit
     * if the one-argument constructor was used.
     */
    private Double money;
    private Context mContext;
    /**
     * The balance is in hundredths, so 12345.0 is shown as 123.45.
     */
    private Double allMoney = 0.0;
    private View.OnClickListener mListener;
    /**
     * When not null, each bind fills the box with this value divided by 100, so 5000.0 shows as
     * "50.0".
     */
    private Double allWithdraw;

    public ItemWithdrawals(Context mContext) {
        this.mContext = mContext;
    }

    public ItemWithdrawals(Double money, Context context) {
        this.money = money;
        this.mContext = context;
    }

    public Double getAllWithdraw() {
        return allWithdraw;
    }

    public void setAllWithdraw(Double allWithdraw) {
        this.allWithdraw = allWithdraw;
    }

    public Double getMoney() {
        return money;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(mContext, R.layout.item_withdrawals, null);
        return new ViewHolder(v);
    }

    /**
     * The listener is attached during onBindViewHolder, so a listener set after a bind takes
     * effect only at the next bind.
     */
    public void setOnclickListener(View.OnClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.all_withdrawals.setOnClickListener(mListener);
        // Division by 100 happens here, so setMoney(12345.0) puts "123.45" into the
        // can_draw_money_format string.
        holder.can_withdrawals_tv.setText(String.format(mContext.getString(R.string.can_draw_money_format), Double.parseDouble((allMoney == null ? 0.0 : allMoney) + "") / 100 + ""));

        if (allWithdraw != null) {
            holder.edit_money.setText(allWithdraw / 100 + "");
            // The cursor is hidden after prefilling, so the filled amount shows without a blinking
            // caret.
            holder.edit_money.setCursorVisible(false);
        }

        holder.edit_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied box counts as zero rather than keeping the last amount.
                if (TextUtils.isEmpty(s.toString())) {
                    money = 0.0;
                } else {
                    try {
                        money = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        // A lone "." or "-" is no amount yet and counts as zero, like an emptied box.
                        money = 0.0;
                    }
                }
            }
        });
    }

    public void setMoney(Double canMoney) {
        // A null balance is stored as zero, so the display at bind never has to handle null.
        this.allMoney = canMoney == null ? 0 : canMoney;
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        TextView all_withdrawals;
        TextView can_withdrawals_tv;
        EditText edit_money;

        public ViewHolder(View itemView) {
            super(itemView);
            all_withdrawals = (TextView) itemView.findViewById(R.id.all_withdrawals);
            can_withdrawals_tv = (TextView) itemView.findViewById(R.id.can_withdrawals_tv);
            edit_money = (EditText) itemView.findViewById(R.id.edit_money);
        }
    }
}
