/*
 * Shows live-room administrators, one row per UserBean, with nickname, avatar and a fixed admin
 * label. The delete button is exposed as a child click for the host screen to handle.
 */
package com.selmenix.wakkaaedu.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.net.UserBean;

public class LiveAdminAdapter extends BaseQuickAdapter<UserBean,BaseViewHolder>{

    public LiveAdminAdapter() {
        super(R.layout.adaper_live_admin_item);
    }

    @Override
    public UserBean getItem(int position) {
        return super.getItem(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {
        helper.setText(R.id.tv_name,item.getNick());
        // The description is the same fixed label on every row, not a field of the user.
        helper.setText(R.id.tv_des,"管理员");
        ImageView avatar = helper.getView(R.id.iv_avatar);
        Glide.with(mContext).load(item.getAvatar()).into(avatar);
        // Registers the button with the library's child-click mechanism. The tap then reaches the
        // adapter's item-child click listener with this row's position instead of being handled
        // here.
        helper.addOnClickListener(R.id.btn_delete);
    }
}
