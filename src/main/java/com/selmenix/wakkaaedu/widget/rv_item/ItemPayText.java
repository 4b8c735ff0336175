/*
 * Binds a list row holding an editable pay amount, and keeps that amount in payPrice across binds.
 * The constructor seeds payPrice from the minimum coin value read through UserInforUtils. Each
 * bind shows payPrice, replaces the holder's watcher, and then puts the cursor at the end. Every
 * edit stores the text, or "0" when the field is cleared, into payPrice and sends the same string
 * to the Component. This keeps getPayPrice and the last callback value the same.
 */
package com.selmenix.wakkaaedu.widget.rv_item;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.utils.UserInforUtils;
import com.selmenix.wakkaaedu.widget.base_adapter.AbsRecycleViewItem;

/**
 * 支付item
 */

public class ItemPayText extends AbsRecycleViewItem<ItemPayText.ViewHolder> {

    private String payPrice;
    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public ItemPayText(boolean isShowArror, @StringRes int titleRes, @DrawableRes int drawableRes) {
        // Starts as the shown value: the minimum coin value divided by 10.
        this.payPrice = "" + (Double.parseDouble("" + UserInforUtils.getQuestionMinCoin()) / 10);
        this.isShowArror = isShowArror;
        this.titleRes = titleRes;
        this.drawableRes = drawableRes;
    }

    public String getPayPrice() {
        return payPrice;
    }

    /**
     * Gets the amount string after each edit; an emptied field is reported as "0", never as an
     * empty string.
     */
    public interface Component{
        void isChangePay(String payPrice);
    }
    @StringRes
    private int titleRes;
    @DrawableRes
    private int drawableRes;
    private View.OnClickListener mListener;
    private boolean isShowArror;
    private Component component;
    /**
     * Click listener for the whole row, applied at bind time; a null listener is not applied.
     */
    public void setOnclickListener(View.OnClickListener mListener) {
        this.mListener = mListener;
    }
    public void setOnComponent(Component component) {
        this.component = component;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(parent.getContext(), R.layout.item_pay_text, null);
        return new ItemPayText.ViewHolder(v);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserInforUtils.getTrainer();
        if (null != mListener) {
            holder.itemView.setOnClickListener(mListener);
        }
        holder.tv_title.setText("向我提问需要支付");
        // The watcher of an earlier bind goes first, so the prefill reports nothing and each edit
        // reports once.
        holder.tv_name.removeTextChangedListener(holder.watcher);
        // Shows payPrice, which starts as the minimum coin value divided by 10 as a double. For
        // example, 25 shows "2.5" and 20 shows "2.0". A later bind shows the edited amount.
        holder.tv_name.setText(payPrice);
        holder.tv_name.addTextChangedListener(holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field becomes "0". Any other text is stored exactly as typed, with no
                // numeric parsing, so "3." or "abc" pass through unchanged.
                payPrice=TextUtils.isEmpty(editable.toString())?"0":editable.toString();
                setPayPrice(payPrice);
                component.isChangePay(payPrice);

            }
        });
        // Moves the cursor to the end after the watcher is attached. This changes only the
        // selection, not the text.
        Editable editable = holder.tv_name.getText();
        Selection.setSelection(editable, editable.length());
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;//标题
        EditText tv_name;//支付金额
        /**
         * The watcher added by the latest bind, kept so the next bind can remove it.
         */
        TextWatcher watcher;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
