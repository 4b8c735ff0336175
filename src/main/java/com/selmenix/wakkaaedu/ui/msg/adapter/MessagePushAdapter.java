/*
 * Binds push-message rows from MessagePushItemBean into the item_push_message layout, filling
 * icon, title, content and date and drawing an unread badge. Row taps are passed by position to
 * the IOnItemClickListener given to setIOnItemClickListener. That listener is read only when a row
 * is tapped, so it must be set before the list can be clicked.
 */
package com.selmenix.wakkaaedu.ui.msg.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.ui.msg.bean.MessagePushItemBean;

public class MessagePushAdapter extends BaseQuickAdapter<MessagePushItemBean,BaseViewHolder> {
    private MessagePushAdapter.IOnItemClickListener mListener;
    public MessagePushAdapter() {
        super(R.layout.item_push_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessagePushItemBean item) {
        // Captured at bind time, so a tap reports the position the row had when it was last bound.
        final int  position = helper.getLayoutPosition();
        helper.setBackgroundRes(R.id.icon_iv,item.getIconType());
        helper.setText(R.id.title_tv,item.getTitle());
        helper.setText(R.id.intro_tv,item.getContent());
        helper.setText(R.id.date_tv,item.getDate());
        showUnReadMsg(helper, item);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 mListener.IOnItemClickListener(position);
            }
        });

    }


    public void setIOnItemClickListener(IOnItemClickListener listener){
        this.mListener = listener;
    }



    public interface IOnItemClickListener {
        void IOnItemClickListener(int position);
    }


    /**
     * Badge rule: counts above 99 show "99+", 1 to 99 show the number itself, and 0 or below hide
     * the badge; for example 150 shows "99+" and 7 shows "7".
     */
    private void showUnReadMsg(BaseViewHolder helper, MessagePushItemBean item){
        helper.setVisible(R.id.msg_noread_tv,true);
        if (item.getCountNum() > 99){
            helper.setText(R.id.msg_noread_tv,"99+");
        }else if (item.getCountNum() > 0 && item.getCountNum() <= 99){
            helper.setText(R.id.msg_noread_tv,""+item.getCountNum());
        }else {
            helper.setVisible(R.id.msg_noread_tv,false);
        }
    }
}
