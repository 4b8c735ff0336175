/*
 * Lists function entries for a pop-up, each an icon above a name in blue or light black. A tap is
 * reported with the item's type rather than its position, so the handler does not depend on the
 * order of the list. The listener must be set before any tap.
 */
package com.selmenix.wakkaaedu.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.ui.AliveFuncPopBean;

public class AliveFuncPopAdapter extends BaseQuickAdapter  <AliveFuncPopBean , BaseViewHolder>{
    private IOnItemClickListener mListener;

    //========================构造函数========================

    public AliveFuncPopAdapter() {
        super(R.layout.item_text_up_img);
    }


    @Override
    protected void convert(BaseViewHolder helper, AliveFuncPopBean item) {
        // A new listener is bound on each bind, so the captured item always matches the row being
        // shown after the view is recycled.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value passed as "type" is item.getType().
                mListener.OnClick(item.getType());
            }
        });

        helper.setBackgroundRes(R.id.img_iv,item.getIconRes());
        helper.setTextColor(R.id.name_tv, item.isBlue() ? mContext.getResources().getColor(R.color.text_blue) : mContext.getResources().getColor(R.color.text_light_black));
        helper.setText(R.id.name_tv , item.getName());
    }


    public void setIOnItemClickListener(IOnItemClickListener listener){
        this.mListener = listener;
    }

    public interface IOnItemClickListener{
        void OnClick(int type);
    }
}
