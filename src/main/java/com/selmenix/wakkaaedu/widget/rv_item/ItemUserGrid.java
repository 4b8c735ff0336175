/*
 * Abstract list row showing a nested grid of CommonItemBean entries; the subclass supplies the
 * data, the column count and the jump list. The inner UserGridAdapter is built only at the first
 * bind, from getDataList, getColumn and layoutParams. Later binds reuse that adapter, so changes
 * to those values after the first bind do not reach it. The jump list, by contrast, is passed
 * again on every bind, and each bind creates a new wrap-height grid manager.
 */
package com.selmenix.wakkaaedu.widget.rv_item;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.ui.CommonItemBean;
import com.selmenix.wakkaaedu.widget.base_adapter.AbsRecycleViewItem;
import com.selmenix.wakkaaedu.widget.base_adapter.UserGridAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 网格列表item，列数由子类决定
 */

public abstract class ItemUserGrid extends AbsRecycleViewItem<ItemUserGrid.ViewHolder> {
    private UserGridAdapter innerAdapter;
    private Context context;
    private OnItemClickListener mListener;
    private boolean ShowAllFlag = true;//是否展示全部
    private boolean showArrow = true;//是否有向右箭头
    private boolean showUp = false;//是否展示向上箭头
    /**
     * Collects the strings added with putHasChosed; being a list, it keeps duplicates.
     */
    private List<String> hasChosedStr = new ArrayList<>();//是否已经点击过
    private boolean isSingle;//是否是单选

    public void putHasChosed(String chosen) {
        this.hasChosedStr.add(chosen);
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    /**
     * Must be called before the first bind to take effect, because the adapter reads it only when
     * it is created.
     */
    public void setLayoutParams(LinearLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    public LinearLayout.LayoutParams layoutParams;

    public ItemUserGrid(boolean isSingle) {
        this.isSingle = isSingle;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.item_grid_recyclerview, null);
        return new ItemUserGrid.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Creating the adapter only once keeps it, and its state, across rebinds and view
        // recycling.
        if (innerAdapter == null) {
            innerAdapter = new UserGridAdapter(getDataList(), getColumn(), layoutParams);
        }
        // A layout manager can be attached to only one RecyclerView, so each bind makes a new one
        // for this holder's grid.
        GridLayoutManager lm = new GridLayoutWrapHeightManager(context, getColumn(), holder.select_recyclerview);
        lm.setOrientation(GridLayoutManager.VERTICAL);
        holder.select_recyclerview.setLayoutManager(lm);
        holder.select_recyclerview.setAdapter(innerAdapter);
        // Called on every bind after the adapter is attached, so the current getJumpList result is
        // always passed in.
        innerAdapter.setJumpList(getJumpList());
    }

    public void setIOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener();
    }

    public abstract List<CommonItemBean> getDataList();

    public abstract String getTitle();

    public abstract int getColumn();

    public abstract List<Class> getJumpList();

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView select_recyclerview;

        private ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            select_recyclerview = itemView.findViewById(R.id.select_recyclerview);
        }
    }
}
