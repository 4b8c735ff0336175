/*
 * Lists font sizes as plain numbers and hands the tapped row's position to the listener registered
 * through setIOnFontSizeListener.
 */
package com.selmenix.wakkaaedu.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.wakkaaedu.R;

/**
 * 描述:互动字体大小
 */

public class PopFontSizeAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public PopFontSizeAdapter() {
        super(R.layout.item_pop_size);
    }

    private IOnFontSizeListener mListener;

    @Override
    protected void convert(final BaseViewHolder holder, Integer fontSize) {

        // Prepending "" turns the Integer into its decimal text, so 16 shows as "16"; a bare int
        // would be read as a string resource id.
        holder.setText(R.id.item_font_size,""+fontSize);
        // mListener is read at click time, so it may be set after binding but must be set before
        // the first tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(holder.getLayoutPosition());
            }
        });

    }

    public void setIOnFontSizeListener(IOnFontSizeListener mListener) {
        this.mListener = mListener;
    }

    public interface IOnFontSizeListener {
        void onItemClick(int position);
    }
}
