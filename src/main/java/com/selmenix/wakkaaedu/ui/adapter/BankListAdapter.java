/*
 * Lists saved bank cards, each row showing the bank name, an icon looked up from that name and
 * only the last four digits of the card number. Tapping the row or its delete button forwards the
 * row's current layout position to an optional IOnItemClick listener.
 */
package com.selmenix.wakkaaedu.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.net.BanckCardBean;
import com.selmenix.wakkaaedu.local_setting.BankIconUtils;

public class BankListAdapter extends BaseQuickAdapter<BanckCardBean, BaseViewHolder> {

    private IOnItemClick mListener;

    public BankListAdapter() {
        super(R.layout.item_banck_card_list);
    }

    @Override
    protected void convert(final BaseViewHolder holder, BanckCardBean itemData) {
        holder.setText(R.id.title_tv, itemData.getBankName());
        // Keeps only the last four digits: "6222021234567890" becomes "7890", a number shorter
        // than four is kept whole, and null or empty becomes "" before the result is put into
        // card_end_num.
        String cardNum = itemData.getCardNo();
        if (TextUtils.isEmpty(cardNum)) {
            cardNum = "";
        } else if (cardNum.length() >= 4) {
            cardNum = cardNum.substring(cardNum.length() - 4, cardNum.length());
        }
        cardNum = String.format(mContext.getString(R.string.card_end_num), cardNum);
        holder.setText(R.id.num_tv, cardNum);
        holder.setBackgroundRes(R.id.icon_iv, BankIconUtils.getBankId(itemData.getBankName(), mContext));
        // Both listeners check for null, so rows bind and accept taps even when no listener has
        // been set.
        holder.getView(R.id.delete_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDeleteItem(holder.getLayoutPosition());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSelect(holder.getLayoutPosition());
                }
            }
        });
    }

    public void setOnItemClick(IOnItemClick listener) {
        mListener = listener;
    }

    public interface IOnItemClick {
        void onDeleteItem(int pos);

        void onSelect(int layoutPosition);
    }
}
