/*
 * Lists a live session's gift contributors in the order given, with nickname, avatar and coin
 * total. The first three rows show their rank as a medal image in orange text, and later rows show
 * a "No." label.
 */
package com.selmenix.wakkaaedu.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.net.LiveGiftRankBean;
import com.selmenix.wakkaaedu.utils.CommonUtils;

public class LiveGiftContributionAdapter extends BaseQuickAdapter<LiveGiftRankBean.ResultBean.ListBean, BaseViewHolder> {

    public LiveGiftContributionAdapter() {
        super(R.layout.adapter_live_contribution_item);
    }

    @Override
    public LiveGiftRankBean.ResultBean.ListBean getItem(int position) {
        return super.getItem(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveGiftRankBean.ResultBean.ListBean item) {
        helper.setText(R.id.tv_name,item.getUser().getNick());
        // One-based rank from the layout position: position 4 shows "No.5".
        helper.setText(R.id.tv_rank, "No."+(helper.getLayoutPosition()+1));
        helper.setText(R.id.tv_contribution,"贡献"+ item.getCoin());
        Glide.with(mContext).load(item.getUser().getAvatar()).into((ImageView) helper.getView(R.id.iv_avatar));

        // Both branches set the text colour and both visibilities, so a recycled view never keeps
        // a medal or orange text from the row it showed before.
        if (helper.getLayoutPosition()<3){
            helper.setTextColor(R.id.tv_contribution, CommonUtils.getColorById(R.color.common_text_orange));
            helper.setVisible(R.id.tv_rank,false);
            helper.setVisible(R.id.iv_rank,true);
        }else {
            helper.setTextColor(R.id.tv_contribution, CommonUtils.getColorById(R.color.common_text_title));
            helper.setVisible(R.id.tv_rank,true);
            helper.setVisible(R.id.iv_rank,false);
        }
        // Positions 0, 1 and 2 each get their own medal icon. For later positions the image is
        // left as it was, but it is hidden by the branch above.
        switch (helper.getLayoutPosition()){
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
