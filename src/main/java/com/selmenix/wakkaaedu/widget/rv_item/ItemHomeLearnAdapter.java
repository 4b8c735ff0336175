/*
 * Binds one home section whose rows are built by hand into a LinearLayout rather than a nested
 * list. The title and end link come from the subclass, and each question row shows the asker's
 * nick, the amount and the question body. Taps go to the OnItemClickListener set beforehand; while
 * no listener is set, taps do nothing.
 */
package com.selmenix.wakkaaedu.widget.rv_item;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.net.LeanAskListBean;
import com.selmenix.wakkaaedu.ui.adapter.AnswerAdapter;
import com.selmenix.wakkaaedu.utils.DoubleUtils;
import com.selmenix.wakkaaedu.widget.base_adapter.AbsRecycleViewItem;

import java.util.List;

/**
 * Home section of questions waiting for an answer: a title, a row per question and a "more" link.
 * The rows come from getDataList(), or from setDataList() when that gives null.
 */
public abstract class ItemHomeLearnAdapter extends AbsRecycleViewItem<ItemHomeLearnAdapter.ViewHolder> {

    /**
     * Used only when getDataList() returns null.
     */
    private List<LeanAskListBean> dataList;
    private OnItemClickListener mListener;

    public abstract String getEndContent();

    public abstract String getTitle();

    public abstract List<LeanAskListBean> getDataList();

    public void setDataList(List<LeanAskListBean> dataList) {
        this.dataList = dataList;
    }

    public void setIOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The view is inflated without a parent, so width and height are given here; without them
        // the section would not stretch to the list's width.
        View v = View.inflate(parent.getContext(), R.layout.item_home_list, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.titleTv.setText(getTitle());
        holder.moreTv.setText(getEndContent());
        holder.moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.MoreClickLitener();
            }
        });
        // Bindings reuse holders, so old rows are cleared first; without this, a rebind would
        // append a second copy of every row.
        holder.listLl.removeAllViews();
        // The subclass list wins; with both null, the section shows only its title and link.
        List<LeanAskListBean> list = getDataList() != null ? getDataList() : dataList;
        if (list == null) return;
        for (final LeanAskListBean item : list) {
            // A question without a user shows an empty nick. The amount is read in hundredths, so
            // 1250 becomes 12.5 before DoubleUtils formats it.
            View row = View.inflate(holder.itemView.getContext(), R.layout.item_home_row, null);
            ((TextView) row.findViewById(R.id.row_title_tv)).setText((item.getUser() == null ? "" : item.getUser().getNick())
                    + "  ¥" + DoubleUtils.formatDecimal(item.getAskAmount() / 100d));
            // The body as the question list builds it, on one line.
            CharSequence body = AnswerAdapter.getContentText(row.getContext(), item);
            ((TextView) row.findViewById(R.id.row_desc_tv)).setText(body == null ? null : body.toString().trim().replaceAll("\\s+", " "));
            // Each row captures its own item, so a tap reports that question's id.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.OnItemClickListener(item.getId());
                }
            });
            holder.listLl.addView(row);
        }
    }

    /**
     * MoreClickLitener is fired by the end link, and OnItemClickListener by a row with the
     * question id.
     */
    public interface OnItemClickListener {
        void OnItemClickListener(String id);

        void MoreClickLitener();
    }

    /**
     * Also used by ItemHomeLiveAdapter, which binds the same item_home_list layout.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        TextView moreTv;
        LinearLayout listLl;

        public ViewHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
            moreTv = (TextView) itemView.findViewById(R.id.more_tv);
            listLl = (LinearLayout) itemView.findViewById(R.id.list_ll);
        }
    }
}
