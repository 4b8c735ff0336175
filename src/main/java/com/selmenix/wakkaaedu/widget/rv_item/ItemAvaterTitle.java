/*
 * Shows an avatar row: a fixed label plus a circular picture loaded from a URL when one is set.
 * The same click listener goes on both the whole row and the picture, so tapping either runs it.
 * Image loading is tied to the context passed to the constructor. Subclasses supply getText and
 * showRedPoint.
 */
package com.selmenix.wakkaaedu.widget.rv_item;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.widget.CircleImageView;
import com.selmenix.wakkaaedu.widget.base_adapter.AbsRecycleViewItem;

public abstract class ItemAvaterTitle extends AbsRecycleViewItem<ItemAvaterTitle.ViewHolder> {
    private View.OnClickListener mListener;
    /**
     * The URL is read at bind time, so a new value appears the next time the row is bound.
     */
    private String imgUrl;
    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    private boolean isShowArror;
    @StringRes
    private int titleRes;
    private Context context;
    private
    @DrawableRes
    int drawableRes;

    /**
     * The context is kept for Glide in onBindViewHolder; the other arguments are only stored.
     */
    public ItemAvaterTitle(Context context,boolean isShowArror,@StringRes int titleRes,@DrawableRes int drawableRes) {
        this.isShowArror = isShowArror;
        this.titleRes = titleRes;
        this.context = context;
        this.drawableRes = drawableRes;
    }

    public void setOnclickListener(View.OnClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(parent.getContext(), R.layout.item_avater_title, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null listener clears any listener that a recycled row had.
        holder.itemView.setOnClickListener(mListener);

        // With a null or empty URL the picture is not reloaded, so a recycled row can still show
        // the previous image.
        if (!TextUtils.isEmpty(imgUrl)){
            Glide.with(context).load(imgUrl).into(holder.avater_civ);
        }

        // The label is the same fixed text on every bind.
        holder.tv_avatar.setText("我的头像");
        holder.avater_civ.setOnClickListener(mListener);
    }

    public abstract String getText();

    public abstract boolean showRedPoint();

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avater_civ;
        CircleImageView avatar_icon;
        TextView tv_avatar;

        public ViewHolder(View itemView) {
            super(itemView);
            avater_civ = (CircleImageView) itemView.findViewById(R.id.avater_civ);
            avatar_icon = (CircleImageView) itemView.findViewById(R.id.avatar_icon);
            tv_avatar = (TextView) itemView.findViewById(R.id.tv_avatar);
        }
    }
}
