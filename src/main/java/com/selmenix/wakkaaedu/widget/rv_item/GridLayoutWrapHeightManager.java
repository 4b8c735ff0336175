/*
 * A grid layout manager that sizes the list to fit all its rows exactly when the inner list's
 * adapter reports a fixed item height. Otherwise it measures like a normal grid.
 */
package com.selmenix.wakkaaedu.widget.rv_item;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selmenix.wakkaaedu.widget.base_adapter.WrapHeightBaseAdapter;

public class GridLayoutWrapHeightManager extends GridLayoutManager {

    private RecyclerView innerRecyclerView;

    public GridLayoutWrapHeightManager(Context context, int spanCount, RecyclerView innerRecyclerView) {
        super(context, spanCount);
        this.innerRecyclerView = innerRecyclerView;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        try {
            // The cast assumes a WrapHeightBaseAdapter. Any other adapter throws
            // ClassCastException, and the catch below falls back to normal measuring.
            if(innerRecyclerView.getAdapter() != null && ((WrapHeightBaseAdapter) innerRecyclerView.getAdapter()).getItemHeight() > 0){
                int measuredWidth = View.MeasureSpec.getSize(widthSpec);
                // The row count is item count divided by span count, rounded up. For example, 7
                // items over 3 spans give 2, plus 1 for the remainder, so 3 rows.
                int line =innerRecyclerView.getAdapter().getItemCount() / getSpanCount();
                if(innerRecyclerView.getAdapter().getItemCount() % getSpanCount() > 0){
                    line++;
                }
                // The height is rows times item height, so 3 rows of 120 px give 360 px, and an
                // empty adapter gives 0. The width comes straight from the spec.
                int measuredHeight = ((WrapHeightBaseAdapter) innerRecyclerView.getAdapter()).getItemHeight() * line;
                setMeasuredDimension(measuredWidth,measuredHeight);
            }else{
                super.onMeasure(recycler,state,widthSpec,heightSpec);
            }
        } catch (Exception e) {
            super.onMeasure(recycler,state,widthSpec,heightSpec);
        }
    }
}
