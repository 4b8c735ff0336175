/*
 * A list row for a bank card that shows a title and a number and picks its icon from the title.
 * Title and content are read at bind time, so a change shows only after the row is bound again.
 * The click listener comes from the subclass's onClick on each bind.
 */
package com.selmenix.wakkaaedu.widget.rv_item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.local_setting.BankIconUtils;
import com.selmenix.wakkaaedu.widget.base_adapter.AbsRecycleViewItem;

public abstract class ItemBankCard extends AbsRecycleViewItem<ItemBankCard.ViewHolder>{
    private String title;
    private String content;
    private int iconRes;
    private Context mContext;

    public ItemBankCard(Context context){
        this.mContext = context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // This inflates with the context given to the constructor rather than the parent's
        // context.
        View v = View.inflate(mContext, R.layout.item_banck_card, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // onClick is called on every bind, so it may return a new listener each time. A null
        // return clears the row's listener.
        holder.itemView.setOnClickListener(onClick());
        holder.titleTv.setText(title);
        holder.numTv.setText(content);
        // BankIconUtils gives a resource id for the title, and that id is set as the image's
        // background rather than its source.
        holder.iconIv.setBackgroundResource(BankIconUtils.getBankId(title,mContext));
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder{
        TextView titleTv;
        TextView numTv;
        ImageView iconIv;
        public ViewHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
            numTv = (TextView) itemView.findViewById(R.id.num_tv);
            iconIv = (ImageView) itemView.findViewById(R.id.icon_iv);
        }
    }

    /**
     * Subclasses return the listener for the row; it is asked for again on each bind.
     */
    public abstract View.OnClickListener onClick();
}
