/*
 * Builds the same section as the questions one, reusing its ViewHolder and item_home_list. Each
 * row shows a live's title and its start time as DateUtil formats it, and a row tap hands the
 * whole LiveBean to the listener. Rows are rebuilt on every bind from getDataList(), falling back
 * to the list given to setDataList().
 */
package com.selmenix.wakkaaedu.widget.rv_item;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.ui.LiveBean;
import com.selmenix.wakkaaedu.utils.DateUtil;
import com.selmenix.wakkaaedu.widget.base_adapter.AbsRecycleViewItem;

import java.util.List;

/**
 * Home section of my lives: a title, a row per live (title and start time) and a "more" link.
 * The rows come from getDataList(), or from setDataList() when that gives null.
 */
public abstract class ItemHomeLiveAdapter extends AbsRecycleViewItem<ItemHomeLearnAdapter.ViewHolder> {

    /**
     * Fallback rows, read only when getDataList() returns null.
     */
    private List<LiveBean> dataList;
    private OnItemClickListener mListener;

    public abstract String getEndContent();

    public abstract String getTitle();

    public abstract List<LiveBean> getDataList();

    public void setDataList(List<LiveBean> dataList) {
        this.dataList = dataList;
    }

    public void setIOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(parent.getContext(), R.layout.item_home_list, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemHomeLearnAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemHomeLearnAdapter.ViewHolder holder, int position) {
        holder.titleTv.setText(getTitle());
        holder.moreTv.setText(getEndContent());
        holder.moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.MoreClickListener();
            }
        });
        // Drops the rows of an earlier bind so a reused holder does not show them twice.
        holder.listLl.removeAllViews();
        // If both sources are null, the title and link stay with no rows.
        List<LiveBean> list = getDataList() != null ? getDataList() : dataList;
        if (list == null) return;
        for (final LiveBean item : list) {
            View row = View.inflate(holder.itemView.getContext(), R.layout.item_home_row, null);
            ((TextView) row.findViewById(R.id.row_title_tv)).setText(item.getTitle());
            ((TextView) row.findViewById(R.id.row_desc_tv)).setText(DateUtil.getFormatDate2FromString(item.getStartAt()));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole LiveBean captured for this row, not just an id.
                    if (mListener != null) mListener.OnItemClickListener(item);
                }
            });
            holder.listLl.addView(row);
        }
    }

    /**
     * This interface is separate from the questions section's: the item callback takes a LiveBean,
     * and the link callback is MoreClickListener.
     */
    public interface OnItemClickListener {
        void OnItemClickListener(LiveBean item);

        void MoreClickListener();
    }
}
