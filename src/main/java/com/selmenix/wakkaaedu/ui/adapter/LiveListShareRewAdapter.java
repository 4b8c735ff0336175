/*
 * Shows at most the first three entries of a live ranking in one of two modes fixed at
 * construction. Reward mode displays each entry's amount divided by 100 with reward labels. The
 * other mode shows the invite count with person labels. Medal icons mark the ranks.
 */
package com.selmenix.wakkaaedu.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.net.LiveShareRankResp;

public class LiveListShareRewAdapter extends BaseQuickAdapter<LiveShareRankResp.ResultBean.ListBean, BaseViewHolder> {

    /**
     * Set once in the constructor and read on every bind to choose both the number and its labels.
     */
    private boolean isReward;

    public LiveListShareRewAdapter(boolean isReward) {
        super(R.layout.item_live_share_rank);
        this.isReward = isReward;
    }

    @Override
    public LiveShareRankResp.ResultBean.ListBean getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public int getItemCount() {
        // Limits the list to three rows: with 7 entries only 3 show, and with 2 entries both show.
        return getData().size() < 3 ? getData().size() : 3;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveShareRankResp.ResultBean.ListBean item) {
        helper.setText(R.id.tv_name, item.getUser().getNick());
        helper.setText(R.id.tv_rank, "No." + (helper.getLayoutPosition() + 1));
        Glide.with(mContext).load(item.getUser().getAvatar()).into((ImageView) helper.getView(R.id.iv_avatar));
        helper.setTextColor(R.id.tv_rank, mContext.getResources().getColor(R.color.text_black));

        String numStr;
        if (isReward) {
            // The amount is parsed from its string form and divided by 100 as a double, so 1250
            // becomes "12.5" and 500 becomes "5.0".
            Double amount = Double.parseDouble(item.getAmount() + "");
            numStr = amount / 100 + "";
        } else {
            numStr = item.getNum() + "";
        }

        helper.setText(R.id.tv_invite_num, numStr);
        // Both labels follow the mode, so the number and its unit always agree.
        helper.setText(R.id.invit_text_tv, isReward ? mContext.getResources().getString(R.string.live_total_reward) :
                mContext.getResources().getString(R.string.live_invite_person));
        helper.setText(R.id.friends_tv, isReward ? mContext.getResources().getString(R.string.money) :
                mContext.getResources().getString(R.string.person));
        helper.setTextColor(R.id.tv_invite_num, mContext.getResources().getColor(R.color.text_blue));
        // Since the row count is capped at three, every bound row takes this medal branch.
        if (helper.getLayoutPosition() < 3) {
            helper.setVisible(R.id.tv_rank, false);
            helper.setVisible(R.id.iv_rank, true);
        } else {
            helper.setVisible(R.id.tv_rank, true);
            helper.setVisible(R.id.iv_rank, false);
        }
        switch (helper.getLayoutPosition()) {
            case 0:
                helper.setImageResource(R.id.iv_rank, R.mipmap.icon_jin);
                break;
            case 1:
                helper.setImageResource(R.id.iv_rank, R.mipmap.alive_rank_second_icon);
                break;
            case 2:
                helper.setImageResource(R.id.iv_rank, R.mipmap.alive_rank_threed_icon);
                break;
        }
    }
}
