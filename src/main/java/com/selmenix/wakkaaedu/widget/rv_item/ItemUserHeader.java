/*
 * Shows a list header row with the current trainer's avatar, name and title over a fixed
 * background image, and opens PersonnalInfoActivity when the row is tapped. One constructor gives
 * the row a fixed height and the other gives the context used for image loads and the screen
 * launch. onCreateViewHolder fills in the context when none was given, so it must run before
 * onBindViewHolder uses it.
 */
package com.selmenix.wakkaaedu.widget.rv_item;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.net.TrainerBean;
import com.selmenix.wakkaaedu.ui.PersonnalInfoActivity;
import com.selmenix.wakkaaedu.utils.UserInforUtils;
import com.selmenix.wakkaaedu.widget.CircleImageView;
import com.selmenix.wakkaaedu.widget.base_adapter.AbsRecycleViewItem;

public class ItemUserHeader extends AbsRecycleViewItem<ItemUserHeader.ViewHolder> {

    /**
     * A value of -1 means no fixed height, so the row keeps its wrap-content height.
     */
    private int height = -1;
    private Context context;

    public ItemUserHeader(int height) {
        this.height = height;
    }

    public ItemUserHeader(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(parent.getContext(), R.layout.item_user_header, null);
        // The height constructor takes no context, so the list's own loads and opens from the row.
        if (null == context)
            context = parent.getContext();
        // A view inflated with a null parent gets no layout params, so they are set here.
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // A constructor height replaces the wrap-content params, so ItemUserHeader(300) makes a
        // row 300 pixels tall and full width.
        if (-1 != height)
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The trainer is read again at every bind, so a rebind shows whatever UserInforUtils holds
        // at that moment.
        TrainerBean trainerBean = UserInforUtils.getTrainer();
        Glide.with(context).load(trainerBean.getAvatar()).into(holder.avater);
        holder.nameTv.setText(trainerBean.getName());
        holder.introTv.setText(trainerBean.getTitle());
        Glide.with(context).load(R.mipmap.home_user_bk).into(holder.bkIv);
        // Each bind sets a new listener, which replaces any listener a recycled row still carried.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, PersonnalInfoActivity.class));
            }
        });
    }

    /**
     * Looks up the four views once per inflated row, so binds only set their contents.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView bkIv;
        private CircleImageView avater;
        private TextView nameTv;
        private TextView introTv;
        public ViewHolder(View itemView) {
            super(itemView);
            avater = ((CircleImageView) itemView.findViewById(R.id.avater_civ));
            nameTv = ((TextView) itemView.findViewById(R.id.name_tv));
            introTv = ((TextView) itemView.findViewById(R.id.intro_tv));
            bkIv = ((ImageView) itemView.findViewById(R.id.user_bk_iv));
        }
    }
}
