/*
 * Binds ProfitHistoryBean entries to the item_points_detail row and chooses the icon in iv_type
 * from the entry's numeric type. Other row fields are not set here.
 */
package com.selmenix.wakkaaedu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.ui.ProfitHistoryBean;

public class ProfitDetailAdapter extends BaseQuickAdapter<ProfitHistoryBean, BaseViewHolder> {

    public ProfitDetailAdapter() {
        super(R.layout.item_points_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProfitHistoryBean item) {
        // Types 2, 3 and 4 share icon_chongzhi, 7 and 8 share icon_tixian, and 21 and 22 share
        // icon_shouyi. Type 5 gets icon_zhifu and type 6 gets icon_tuikuan.
        switch (item.getType()){
            case 2:
                helper.setImageResource(R.id.iv_type,R.mipmap.icon_chongzhi);

                break;
            case 3:
                helper.setImageResource(R.id.iv_type,R.mipmap.icon_chongzhi);
                break;
            case 4:
                helper.setImageResource(R.id.iv_type,R.mipmap.icon_chongzhi);
                break;
            case 5:
                helper.setImageResource(R.id.iv_type,R.mipmap.icon_zhifu);
                break;
            case 6:
                helper.setImageResource(R.id.iv_type,R.mipmap.icon_tuikuan);
                break;
            case 7:
                helper.setImageResource(R.id.iv_type,R.mipmap.icon_tixian);
                break;
            case 8:
                helper.setImageResource(R.id.iv_type,R.mipmap.icon_tixian);
                break;
            case 21:
                helper.setImageResource(R.id.iv_type,R.mipmap.icon_shouyi);
                break;
            case 22:
                helper.setImageResource(R.id.iv_type,R.mipmap.icon_shouyi);
                break;
            // Any type not listed, for example 9 or 0, falls here and gets icon_zhifu. Because of
            // this, every bind sets an icon and a recycled row never keeps an earlier entry's
            // icon.
            default:
                helper.setImageResource(R.id.iv_type,R.mipmap.icon_zhifu);
                break;
        }
    }
}
