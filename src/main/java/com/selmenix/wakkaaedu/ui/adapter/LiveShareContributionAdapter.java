/*
 * Binds each ranked share-contribution entry to one row of a quick-adapter list: nickname,
 * Glide-loaded avatar, contribution count and a rank marker. The rank comes only from the row's
 * layout position, so the order of the data list is the ranking. The first three rows hide the
 * text rank, show a rank image and draw the count in orange. Later rows show "No.n" text and draw
 * the count in the title colour.
 */
package com.selmenix.wakkaaedu.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.net.LiveShareRankResp;
import com.selmenix.wakkaaedu.utils.CommonUtils;

/**
 * 活动分享贡献榜adapter
 */

public class LiveShareContributionAdapter extends BaseQuickAdapter<LiveShareRankResp.ResultBean.ListBean,BaseViewHolder> {

    public LiveShareContributionAdapter(){
        super(R.layout.adapter_live_contribution_item);
    }

    /**
     * Delegates unchanged to the base class; the override only restates the item type.
     */
    @Override
    public LiveShareRankResp.ResultBean.ListBean getItem(int position) {
        return super.getItem(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveShareRankResp.ResultBean.ListBean item) {
        helper.setText(R.id.tv_name,item.getUser().getNick());
        // Rank is the zero-based layout position plus one, so the row at position 4 shows No.5.
        helper.setText(R.id.tv_rank,"No."+(helper.getLayoutPosition()+1));
        helper.setText(R.id.tv_contribution,"贡献"+item.getNum());
        Glide.with(mContext).load(item.getUser().getAvatar()).into((ImageView) helper.getView(R.id.iv_avatar));

        // Both branches set the colour and both visibilities because rows are recycled; a view
        // reused from a top-three row would otherwise keep its rank image and orange text.
        if (helper.getLayoutPosition()<3) {
            helper.setTextColor(R.id.tv_contribution, CommonUtils.getColorById(R.color.common_text_orange));
            helper.setVisible(R.id.tv_rank,false);
            helper.setVisible(R.id.iv_rank,true);
        } else {
            helper.setTextColor(R.id.tv_contribution,CommonUtils.getColorById(R.color.common_text_title));
            helper.setVisible(R.id.tv_rank,true);
            helper.setVisible(R.id.iv_rank,false);
        }

        // Positions 3 and beyond set no image here, since iv_rank is hidden for them just above.
        switch (helper.getLayoutPosition()) {
            case 0:
                helper.setImageResource(R.id.iv_rank,R.mipmap.icon_jin);
                break;
            case 1:
                helper.setImageResource(R.id.iv_rank,R.mipmap.icon_yin);
                break;
            case 2:
                helper.setImageResource(R.id.iv_rank,R.mipmap.icon_tong);
                break;
        }

    }
}
