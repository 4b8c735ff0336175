package com.selmenix.wakkaaedu.widget.base_adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * One row of an AbsRecycleViewAdapter: it makes its own view holder and binds it.
 */
public abstract class AbsRecycleViewItem<VH extends RecyclerView.ViewHolder> {

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH holder, int position);
}
