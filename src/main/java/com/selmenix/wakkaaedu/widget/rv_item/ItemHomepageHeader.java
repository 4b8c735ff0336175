/*
 * Binds the home header. Each of the three entries gets a click listener that starts the activity
 * class the subclass returns, using the context given to the constructor. The message entry
 * carries an unread badge. The count is read only at bind time, so after setUnReadNum the item
 * must be bound again to show it.
 */
package com.selmenix.wakkaaedu.widget.rv_item;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.widget.base_adapter.AbsRecycleViewItem;

/**
 * Home header: three entries (questions, messages with the unread badge, lives) opening the
 * screens the subclass names.
 */
public abstract class ItemHomepageHeader extends AbsRecycleViewItem<ItemHomepageHeader.ViewHolder> {

    private Context context;
    private int unReadNum;

    public ItemHomepageHeader(Context context) {
        this.context = context;
    }

    public abstract Class<?> getLearnJump();

    public abstract Class<?> getMsgJump();

    public abstract Class<?> getLiveJump();

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(parent.getContext(), R.layout.item_home_header, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        jump(holder.learnTv, getLearnJump());
        jump(holder.msgFl, getMsgJump());
        jump(holder.liveTv, getLiveJump());
        // A count of 0 or less hides the badge; 5 shows "5" and 150 shows "99+".
        holder.unReadTv.setVisibility(unReadNum > 0 ? View.VISIBLE : View.GONE);
        holder.unReadTv.setText(unReadNum > 99 ? "99+" : "" + unReadNum);
    }

    /**
     * Starts the target with a plain explicit Intent with no extras; the listener is set again on
     * each bind, replacing any earlier one.
     */
    private void jump(View view, final Class<?> target) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, target));
            }
        });
    }

    /**
     * msgFl is held as a plain View because only its click is used.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView learnTv;
        private View msgFl;
        private TextView unReadTv;
        private TextView liveTv;

        public ViewHolder(View itemView) {
            super(itemView);
            learnTv = (TextView) itemView.findViewById(R.id.learn_tv);
            msgFl = itemView.findViewById(R.id.msg_fl);
            unReadTv = (TextView) itemView.findViewById(R.id.unread_tv);
            liveTv = (TextView) itemView.findViewById(R.id.live_tv);
        }
    }
}
