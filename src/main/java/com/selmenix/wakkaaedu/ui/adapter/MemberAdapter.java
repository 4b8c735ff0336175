/*
 * Feeds a classic AdapterView with member avatars from share-rank entries, using the view-holder
 * pattern. datas, inflater and ctx come from BaseListAdapter. A row is inflated, and its views
 * looked up, only when no recycled view is offered; otherwise the holder is read back from the
 * view's tag. Avatars load through Glide with a 500 ms cross-fade and a default placeholder, and
 * the first three positions also show a numbered badge with its own background.
 */
package com.selmenix.wakkaaedu.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.net.LiveShareRankResp;
import com.selmenix.wakkaaedu.bean.net.UserBean;

/**
 * 榜一团队adapter
 *
 */

public class MemberAdapter extends BaseListAdapter<LiveShareRankResp.ResultBean.ListBean>{

    public MemberAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflating only when convertView is null lets the list reuse row views, and the holder
        // stored as the tag spares repeated findViewById calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // With a null parent, the layout params of the row XML's root are not applied to the
            // inflated view.
            convertView = inflater.inflate(R.layout.item_menber,null,false);
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            viewHolder.rank = (TextView) convertView.findViewById(R.id.tv_rank);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        LiveShareRankResp.ResultBean.ListBean listBean = datas.get(position);
        UserBean user = listBean.getUser();
        Glide.with(ctx)
                .load(user.getAvatar())
                .transition(new DrawableTransitionOptions().crossFade(500))
                .apply(new RequestOptions().placeholder(R.mipmap.default_avatar))
                .into(viewHolder.avatar);
        // Visibility is set on every bind, in both branches, because a recycled view from a
        // top-three row would still show its badge.
        if (position < 3) {
            viewHolder.rank.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rank.setVisibility(View.GONE);
        }
        // Only positions 0 to 2 set text and background; later rows keep whatever the reused view
        // held, but their badge is hidden just above.
        switch (position) {
            case 0:
                viewHolder.rank.setText("1");
                viewHolder.rank.setBackgroundResource(R.drawable.shape_rank_jin_bg);
                break;
            case 1:
                viewHolder.rank.setText("2");
                viewHolder.rank.setBackgroundResource(R.drawable.shape_rank_yin_bg);
                break;
            case 2:
                viewHolder.rank.setText("3");
                viewHolder.rank.setBackgroundResource(R.drawable.shape_rank_tong_bg);
                break;
        }
        return convertView;
    }

    /**
     * Holds the two looked-up row views and is kept on the row through setTag.
     */
    public class ViewHolder {
        ImageView avatar;//头像
        TextView rank;//排行
    }
}
