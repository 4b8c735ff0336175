/*
 * Shows a single withdraw button whose enabled state and click listener are held by the item. Each
 * bind applies both to the row's button and keeps a reference to that button.
 * setWithdrawButtonEnable can then change the row on screen without waiting for a rebind.
 */
package com.selmenix.wakkaaedu.widget.rv_item;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.widget.base_adapter.AbsRecycleViewItem;

public class ItemWithdrawalsButton extends AbsRecycleViewItem<ItemWithdrawalsButton.ViewHolder> {

    /**
     * This is the button of the most recently bound row, and it stays null until the first bind.
     */
    private Button withdrawBtn;
    private boolean enable;
    private View.OnClickListener mListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(parent.getContext(), R.layout.item_withdrawals_button, null);
        return new ViewHolder(v);
    }

    /**
     * The listener is attached during onBindViewHolder, so setting it after a bind only affects
     * later binds.
     */
    public void setOnclickListener(View.OnClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        withdrawBtn = holder.withdrawals_button;
        // Every bind applies the last state given to setWithdrawButtonEnable, disabled until then.
        withdrawBtn.setEnabled(enable);
        withdrawBtn.setOnClickListener(mListener);
    }

    /**
     * Kept for later binds, and applied to the button captured by the latest onBindViewHolder.
     */
    public void setWithdrawButtonEnable(boolean isEnable) {
        enable = isEnable;
        if (withdrawBtn != null)
            withdrawBtn.setEnabled(isEnable);
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        Button withdrawals_button;

        public ViewHolder(View itemView) {
            super(itemView);
            withdrawals_button = (Button) itemView.findViewById(R.id.withdrawals_button);
        }
    }

}
