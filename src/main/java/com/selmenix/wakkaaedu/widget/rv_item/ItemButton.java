/*
 * A full-width list row holding one button. Its text, background, padding and height come from one
 * of three constructors, and its listener comes from a setter. Each constructor fills only some
 * fields, and the rest keep their defaults: zero padding, null text, background resource 0 and
 * height -1.
 */
package com.selmenix.wakkaaedu.widget.rv_item;

import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.widget.base_adapter.AbsRecycleViewItem;

public class ItemButton extends AbsRecycleViewItem<ItemButton.ViewHolder>{

    /**
     * -1 means the row wraps its content; any other value is used as a fixed height in pixels.
     */
    private int height = -1;
    private int top,bottom,left,right;
    private View.OnClickListener mListener;
    private String btnContent;

    @DrawableRes
    private int btnRes;

    /**
     * This leaves the text null, so the button shows no text.
     */
    public ItemButton(int height){
        this.height = height;
    }

    public ItemButton(String btnContent){
        this.btnContent = btnContent;
    }

    public ItemButton(String btnContent,@DrawableRes int btnRes,int left,int top,int right,int bottom){
        this.btnContent = btnContent;
        this.btnRes = btnRes;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public void setOnclickListener(View.OnClickListener mListener){
        this.mListener = mListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(parent.getContext(), R.layout.item_button,null);
        // Padding is zero unless the six-argument constructor set it.
        v.setPadding(left,top,right,bottom);
        // Wrap-content params are set first and replaced only when a height was given, so
        // ItemButton(96) makes the row 96 pixels tall.
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        if(-1 != height){
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height));
        }
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.btn.setText(btnContent);
        // The first two constructors leave btnRes at 0, and resource 0 removes the button's
        // background.
        holder.btn.setBackgroundResource(btnRes);

        // Without a listener, the button keeps any listener from an earlier bind of a recycled
        // row.
        if (mListener != null){
            holder.btn.setOnClickListener(mListener);
        }
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder{
        private Button btn;
        public ViewHolder(View itemView) {
            super(itemView);
            btn = (Button) itemView.findViewById(R.id.btn);
        }
    }
}
