/*
 * A divider row whose height and background can be overridden. A field left at -1 keeps what the
 * item_divider layout defines.
 */
package com.selmenix.wakkaaedu.widget.rv_item;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.widget.base_adapter.AbsRecycleViewItem;

public class ItemDivider extends AbsRecycleViewItem<ItemDivider.ViewHolder> {
    /**
     * -1 marks both height and color as unset.
     */
    private int height = -1;
    private int color = -1;
    public ItemDivider() {

    }

    public ItemDivider(int height) {
        this.height = height;
    }

    public ItemDivider(int height,int color){
        this.height = height;
        this.color = color;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(parent.getContext(),R.layout.item_divider,null);
        // A set height replaces the root's params with full width and that many pixels, so
        // ItemDivider(8) gives an 8-pixel strip.
        if(-1 != height){
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height);
            v.setLayoutParams(layoutParams);
        }
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // color holds a resource id passed to setBackgroundResource. It is applied to the inner
        // divider_view, not to the row itself.
        if(color != -1){
            holder.view.setBackgroundResource(color);
        }

    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.divider_view);
        }
    }
}
