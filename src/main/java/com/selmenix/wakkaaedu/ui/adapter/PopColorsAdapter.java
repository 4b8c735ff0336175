/*
 * Lists colour choices given as colour resource ids, tinting each row's text and divider with that
 * colour. A tap reports only the row's position to the listener, so the caller maps it back to its
 * own colour list.
 */
package com.selmenix.wakkaaedu.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.wakkaaedu.R;

/**
 * 描述:互动字体颜色
 */

public class PopColorsAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public PopColorsAdapter() {
        super(R.layout.item_pop_color);
    }

    private IOnMeQuesListener mListener;

    @Override
    protected void convert(final BaseViewHolder holder, Integer corlorRes) {
        TextView item_font_color = holder.getView(R.id.item_font_color);
        ImageView iv_devider = holder.getView(R.id.iv_devider);
        // corlorRes must be a colour resource id; getResources().getColor throws
        // Resources.NotFoundException for an id it cannot resolve.
        item_font_color.setTextColor(mContext.getResources().getColor(corlorRes));
        iv_devider.setBackgroundColor(mContext.getResources().getColor(corlorRes));
        // A fresh click listener is set on each bind and reads the layout position at tap time, so
        // it reports the row's current place; setIOnMeQuesListener must be called before any tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(holder.getLayoutPosition());
            }
        });

    }

    public void setIOnMeQuesListener(IOnMeQuesListener mListener) {
        this.mListener = mListener;
    }

    public interface IOnMeQuesListener {
        void onItemClick(int position);
    }
}
