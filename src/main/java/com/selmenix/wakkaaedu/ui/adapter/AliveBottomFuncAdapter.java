/*
 * Shows a row of bottom function buttons, each an icon and a name whose look follows the item's
 * selected flag, and reports taps by adapter position through IOnItemClickListener.
 */
package com.selmenix.wakkaaedu.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.ui.AliveBottomFuncBean;

public class AliveBottomFuncAdapter extends BaseQuickAdapter <AliveBottomFuncBean , BaseViewHolder>{

    //========================领域对象========================
    private IOnItemClickListener mListener;

    //========================构造函数========================
    public AliveBottomFuncAdapter() {
        super(R.layout.item_bottom_func);
    }


    @Override
    protected void convert(BaseViewHolder helper, AliveBottomFuncBean item) {
        // The listener is attached on every bind and reads the holder's layout position at tap
        // time, so it reports the row's current place. setIOnItemClickListener must be called
        // before any tap because mListener is called directly.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.OnClick(helper.getLayoutPosition());
            }
        });

        // Selected items use their select icon and blue text; the others use their unselect icon
        // and content-colour text.
        helper.setBackgroundRes(R.id.iv, item.isSelected() ? item.getSelectRes() : item.getUnSelectRes());
        helper.setText(R.id.name_tv, item.getName());
        helper.setTextColor(R.id.name_tv, mContext.getResources().getColor(item.isSelected() ? R.color.text_blue : R.color.text_content));

    }


    public void setIOnItemClickListener(IOnItemClickListener listener){
        this.mListener = listener;
    }

    public interface IOnItemClickListener{
        void OnClick(int position);
    }

}
