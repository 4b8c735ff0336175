/*
 * Lays out every item of a ListAdapter in one horizontal row, with no scrolling or view recycling.
 * A DataSetObserver rebuilds the row from scratch whenever the adapter reports a change, and each
 * child gets a click handler that forwards to an AdapterView-style item listener.
 */
package com.selmenix.wakkaaedu.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontal row of the adapter's views, rebuilt whenever the adapter's data changes.
 */
public class HorizontialListView extends LinearLayout {
    private ListAdapter mAdapter;
    private AdapterView.OnItemClickListener mListener;
    /**
     * Kept as one instance so the same object can be unregistered from an old adapter when a new
     * one is set.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public HorizontialListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            // Stops the previous adapter from triggering fill() on this view after it has been
            // replaced.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        adapter.registerDataSetObserver(mObserver);
        // Builds the row at once; otherwise nothing would show until the adapter's first change
        // notice.
        fill();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.mListener = listener;
    }

    private void fill() {
        removeAllViews();
        // Every view is made fresh (convertView is null) and all are added, so a long adapter
        // means many child views.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            final View child = mAdapter.getView(i, null, this);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // No AdapterView exists here, so the parent argument is null; the item id
                        // comes from the adapter at click time.
                        mListener.onItemClick(null, child, position, mAdapter.getItemId(position));
                    }
                }
            });
            addView(child);
        }
    }
}
