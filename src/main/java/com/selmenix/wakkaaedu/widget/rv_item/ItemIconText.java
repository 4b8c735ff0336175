package com.selmenix.wakkaaedu.widget.rv_item;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;

/**
 * A row with an optional icon, a title, a text on the right, a red point and an arrow (layout
 * item_avater). A text given with setCacheText is shown instead of getText().
 */
public abstract class ItemIconText extends ItemAvater {
    private boolean showArrow;
    @StringRes
    private int titleRes;
    @DrawableRes
    private int iconRes;
    private String cacheText;

    public ItemIconText(boolean showArrow, @StringRes int titleRes, @DrawableRes int iconRes) {
        this.showArrow = showArrow;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

    public abstract boolean showRedPoint();

    public void setCacheText(String cacheText) {
        this.cacheText = cacheText;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // An icon of 0 means the row has none.
        holder.iv_icon.setVisibility(iconRes == 0 ? View.GONE : View.VISIBLE);
        if (iconRes != 0) {
            holder.iv_icon.setImageResource(iconRes);
        }
        holder.tv_title.setText(titleRes);
        holder.tv_text.setText(cacheText != null ? cacheText : getText());
        holder.iv_red_point.setVisibility(showRedPoint() ? View.VISIBLE : View.GONE);
        holder.iv_arror.setVisibility(showArrow ? View.VISIBLE : View.GONE);
    }
}
