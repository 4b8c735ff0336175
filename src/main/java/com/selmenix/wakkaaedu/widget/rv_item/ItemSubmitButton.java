/*
 * Binds a list row holding one submit button whose state follows the buttonClick flag. When the
 * flag is true, a bind enables the button and attaches the submit listener. When it is false, a
 * bind disables the button and leaves it with no listener. To change the button, a caller sets the
 * flag with setButtonClick and then rebinds the row.
 */
package com.selmenix.wakkaaedu.widget.rv_item;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.widget.base_adapter.AbsRecycleViewItem;

public class ItemSubmitButton extends AbsRecycleViewItem<ItemSubmitButton.ViewHolder> {
    /**
     * Takes effect only at the next bind; the button itself is not touched here.
     */
    public void setButtonClick(boolean buttonClick) {
        this.buttonClick = buttonClick;
    }

    private boolean buttonClick=false;

    public ItemSubmitButton(boolean isShowArror, @StringRes int titleRes, @DrawableRes int drawableRes) {
        this.isShowArror = isShowArror;
        this.titleRes = titleRes;
        this.drawableRes = drawableRes;
    }

    /**
     * Click handler for the button itself, attached only while buttonClick is true.
     */
    public void setMsubmitListener(View.OnClickListener mSubmitListener) {
        this.msubmitListener = mSubmitListener;
    }

    @StringRes
    private int titleRes;
    @DrawableRes
    private int drawableRes;
    private View.OnClickListener mListener;
    private View.OnClickListener msubmitListener;
    private boolean isShowArror;
    public void setOnclickListener(View.OnClickListener mListener) {
        this.mListener = mListener;
    }
    private Context context;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        context = parent.getContext();
        View v = View.inflate(parent.getContext(), R.layout.item_submit_button, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (null != mListener) {
            holder.itemView.setOnClickListener(mListener);
        }
        // Both branches pass the flag through, so the button is enabled exactly when buttonClick
        // is true.
        if(buttonClick){
            holder.button.setEnabled(buttonClick);
        }else{
            holder.button.setEnabled(buttonClick);
        }
        // Setting null when the flag is false stops a recycled button from keeping the submit
        // handler of an earlier bind.
        holder.button.setOnClickListener(buttonClick?msubmitListener:null);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        Button button;
        public ViewHolder(View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.submit_button);
        }
    }
}
