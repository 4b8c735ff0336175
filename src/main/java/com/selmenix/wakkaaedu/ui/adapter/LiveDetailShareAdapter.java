/*
 * Shows at most the first three entries of a live share ranking. Each row has nickname, avatar,
 * rank number and invite count.
 */
package com.selmenix.wakkaaedu.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.net.LiveShareRankResp;

public class LiveDetailShareAdapter extends BaseQuickAdapter<LiveShareRankResp.ResultBean.ListBean, BaseViewHolder> {

    public LiveDetailShareAdapter() {
        super(R.layout.item_live_share_rank);
    }

    @Override
    public LiveShareRankResp.ResultBean.ListBean getItem(int position) {
        return super.getItem(position);
    }

    /**
     * Caps the visible rows at three whatever the list length: 5 entries show 3, 2 show 2, and an
     * empty list shows none.
     */
    @Override
    public int getItemCount() {
        return getData().size()<3?getData().size():3;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveShareRankResp.ResultBean.ListBean item) {
        helper.setText(R.id.tv_name, item.getUser().getNick());
        // The rank is the one-based layout position with no prefix, so the first row shows "1".
        helper.setText(R.id.tv_rank, (helper.getLayoutPosition()+1)+"");
        Glide.with(mContext).load(item.getUser().getAvatar()).into((ImageView) helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_invite_num,item.getNum()+"");
    }
}
