/*
 * Lists reward contributors with nickname, avatar, and a yen amount made by dividing the entry's
 * amount by 100. The first three rows show a medal and orange text, and later rows show a "No."
 * rank label.
 */
package com.selmenix.wakkaaedu.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.net.LiveShareRankResp;
import com.selmenix.wakkaaedu.utils.CommonUtils;

public class LiveRewardContributionAdapter extends BaseQuickAdapter<LiveShareRankResp.ResultBean.ListBean, BaseViewHolder> {

    public LiveRewardContributionAdapter() {
        super(R.layout.adapter_live_contribution_item);
    }

    @Override
    public LiveShareRankResp.ResultBean.ListBean getItem(int position) {
        return super.getItem(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveShareRankResp.ResultBean.ListBean item) {
        helper.setText(R.id.tv_name,item.getUser().getNick());
        // One-based rank from the layout position: position 3 shows "No.4".
        helper.setText(R.id.tv_rank, "No."+(helper.getLayoutPosition()+1));

        // The amount's string form is parsed and divided by 100 as a double: 1999 shows
        // "贡献:¥19.99" and 500 shows "贡献:¥5.0".
        Double amount = Double.parseDouble(item.getAmount()+"");
        helper.setText(R.id.tv_contribution, "贡献:\u00a5"+ amount/100);
        Glide.with(mContext).load(item.getUser().getAvatar()).into((ImageView) helper.getView(R.id.iv_avatar));

        // Both branches set the colour and both visibilities, so recycled rows lose the previous
        // row's styling.
        if (helper.getLayoutPosition()<3){
            helper.setTextColor(R.id.tv_contribution, CommonUtils.getColorById(R.color.common_text_orange));
            helper.setVisible(R.id.tv_rank,false);
            helper.setVisible(R.id.iv_rank,true);
        }else {
            helper.setTextColor(R.id.tv_contribution, CommonUtils.getColorById(R.color.common_text_title));
            helper.setVisible(R.id.tv_rank,true);
            helper.setVisible(R.id.iv_rank,false);
        }
        // Each of the first three positions gets its own medal icon. Later rows keep whatever icon
        // they had, but it is hidden.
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
