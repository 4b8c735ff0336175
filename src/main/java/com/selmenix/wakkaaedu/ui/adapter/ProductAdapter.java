/*
 * Binds each ProductBean to an item_product row, showing the title, price and cover image of the
 * CourseBean it wraps. The adapter also stores a marker and a content string that callers can set
 * and read back; convert does not read either of them.
 */
package com.selmenix.wakkaaedu.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.ui.CourseBean;
import com.selmenix.wakkaaedu.bean.ui.ProductBean;

public class ProductAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {
    /**
     * marker starts as an empty string, while content starts as null until setContent is called.
     */
    private String marker = "";
    private String content ;

    public ProductAdapter() {
        super(R.layout.item_product);
    }

    public String getMarker() {
        return marker;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public ProductBean getItem(int position) {
        // Reads straight from the data list, so a position outside the list makes List.get throw
        // IndexOutOfBoundsException.
        return getData().get(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductBean productBean) {

        // getResource() must not return null, because title, price and image are all read from it.
        CourseBean courseBean = productBean.getResource();
        helper.setText(R.id.add_single_title_tv,courseBean.getTitle());
        // The colour is set on every bind because rows are recycled and would otherwise keep
        // whatever an earlier bind set.
        helper.setTextColor(R.id.add_single_title_tv,mContext.getResources().getColor(R.color.black));
        // Shows the price after a yen sign and a space; for example, a price of 99 becomes "¥ 99".
        helper.setText(R.id.add_single_date_tv,"\u00A5 " + courseBean.getPrice());
        helper.setTextColor(R.id.add_single_date_tv,mContext.getResources().getColor(R.color.orange));
        // The image is loaded only when its URL is non-empty. Otherwise a cover left from an
        // earlier product is cleared.
        if(!TextUtils.isEmpty(courseBean.getImg())){
            Glide.with(mContext).load(courseBean.getImg()).into((ImageView) helper.getView(R.id.add_single_cover_iv));
        }else{
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.add_single_cover_iv));
        }

        judgeSingleIcon(helper,productBean);
    }

    private void judgeSingleIcon(BaseViewHolder helper, ProductBean productBean) {
        switch (productBean.getType()){

        }
    }
}
