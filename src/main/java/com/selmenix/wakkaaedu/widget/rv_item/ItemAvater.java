/*
 * A list row holding an icon, a red dot, an arrow, a title and a text, built from item_avater.
 * Binding only attaches the click listener, and subclasses must supply getText.
 */
package com.selmenix.wakkaaedu.widget.rv_item;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.widget.base_adapter.AbsRecycleViewItem;

public abstract class ItemAvater extends AbsRecycleViewItem<ItemAvater.ViewHolder>{
    private View.OnClickListener mListener;
    public void setOnclickListener(View.OnClickListener mListener){
        this.mListener = mListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The row is inflated without a parent, so the layout params declared on the layout's root
        // are not applied here.
        View v = View.inflate(parent.getContext(), R.layout.item_avater,null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With no listener set, a recycled row keeps any listener that an earlier bind attached.
        if (mListener != null) holder.itemView.setOnClickListener(mListener);
    }

    public abstract String getText();

    /**
     * Holds the row's child views, found once when the row is created so that binding does not
     * search the tree again.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_icon;
        ImageView iv_red_point;
        ImageView iv_arror;
        TextView tv_title;
        TextView tv_text;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            iv_red_point = (ImageView) itemView.findViewById(R.id.iv_red_point);
            iv_arror = (ImageView) itemView.findViewById(R.id.iv_arror);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_text = (TextView) itemView.findViewById(R.id.tv_text);
        }
    }
}
