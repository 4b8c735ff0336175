/*
 * Shows tag names as buttons in a popup list and reports the tapped button's layout position to a
 * listener. Only the tag_btn view takes clicks, not the whole row.
 */
package com.selmenix.wakkaaedu.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.ui.TagBean;

public class PopTagAdapter extends BaseQuickAdapter<TagBean, BaseViewHolder> {

    public PopTagAdapter() {
        super(R.layout.pop_divit);
    }

    private IOnMeQuesListener mListener;

    @Override
    protected void convert(final BaseViewHolder holder, TagBean itemData) {

        holder.setText(R.id.tag_btn,itemData.getName());
        // The layout position is read when the click happens, so it matches the row even if items
        // have moved since binding; mListener must be set through setIOnMeQuesListener before the
        // first tap.
        holder.getView(R.id.tag_btn).setOnClickListener(
                new View.OnClickListener() {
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
