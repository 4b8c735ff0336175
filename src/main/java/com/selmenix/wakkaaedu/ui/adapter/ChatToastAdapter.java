/*
 * Shows at most four chat messages, each with its text and the sender's avatar, in a small
 * toast-style list.
 */
package com.selmenix.wakkaaedu.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.net.ALiveMsgListBean;

public class ChatToastAdapter extends BaseQuickAdapter<ALiveMsgListBean, BaseViewHolder> {

    public ChatToastAdapter() {
        super(R.layout.item_toast_chat);
    }

    @Override
    public int getItemCount() {
        // Caps the row count at 4 without trimming the data: with 10 messages only the first four
        // in list order are shown.
        return getData().size() < 4 ? getData().size() : 4;
    }

    @Override
    protected void convert(BaseViewHolder holder, ALiveMsgListBean itemData) {
        holder.setText(R.id.content_tv, itemData.getPayload().getText());
        Glide.with(mContext).load(itemData.getSender().getAvatar()).into((ImageView) holder.getView(R.id.avater_civ));
    }
}
