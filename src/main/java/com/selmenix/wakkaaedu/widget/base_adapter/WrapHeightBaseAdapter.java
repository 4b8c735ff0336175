package com.selmenix.wakkaaedu.widget.base_adapter;

import android.support.v7.widget.RecyclerView;

/**
 * An adapter whose rows all have one height, so GridLayoutWrapHeightManager can measure the grid
 * as rows × that height.
 */
public abstract class WrapHeightBaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract int getItemHeight();
}
