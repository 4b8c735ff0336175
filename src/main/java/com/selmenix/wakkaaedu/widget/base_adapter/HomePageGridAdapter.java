/*
 * Shows a grid of CommonItemBean rows, each with a title, a notification count and an optional
 * divider, capped at MIN_VALUE rows unless showAll is set. Tapping a row opens the activity class
 * at the same index in the jump list and passes a boolean extra "key" set to true. setJumpList
 * must be called before any tap, and the jump list needs an entry for every visible row. The
 * context used to start activities is captured when a holder is created. The list passed to the
 * constructor is kept and changed in place by setData.
 */
package com.selmenix.wakkaaedu.widget.base_adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.ui.CommonItemBean;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HomePageGridAdapter extends RecyclerView.Adapter<HomePageGridAdapter.ViewHolder> {
    private List<CommonItemBean> mDatas;
    /**
     * Exposed through getResult; this class only creates it.
     */
    private Set<Integer> result = new HashSet<>();
    private Context context;
    /**
     * Row cap that getItemCount applies while showAll is false.
     */
    private int MIN_VALUE;
    private boolean showAll;
    /**
     * Measured height of the most recently drawn row; it stays 0 until a row is drawn.
     */
    private int itemHeight;
    private int textSize;
    /**
     * textSize and layoutParams are only stored and returned by getters; each constructor sets one
     * of them and leaves the other at its default, 0 or null.
     */
    private LinearLayout.LayoutParams layoutParams;
    private List<Class>jumpActivitiesList;
    /**
     * The list is assigned as-is, so setData's clear and addAll also change the caller's list.
     */
    public HomePageGridAdapter(List datas, int MIN_VALUE, int textSize) {
        this.mDatas = datas;
        this.MIN_VALUE = MIN_VALUE;
        this.textSize = textSize;
    }

    public HomePageGridAdapter(List datas, int MIN_VALUE, LinearLayout.LayoutParams layoutParams) {
        this.mDatas = datas;
        this.MIN_VALUE = MIN_VALUE;
        this.layoutParams = layoutParams;
    }

    public int getItemHeight() {
        return itemHeight;
    }
    public void setJumpList(List<Class>jumpList){
        this.jumpActivitiesList=jumpList;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The click handlers use this saved context to start activities.
        context = parent.getContext();
        return ViewHolder.newInstance(context);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // itemHeight holds the measured height of the item that drew most recently, and stays 0
        // until the first draw. Each listener reads it once and removes itself, so rebinding
        // does not pile listeners up.
        holder.itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                itemHeight = holder.itemView.getMeasuredHeight();
                holder.itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        holder.innerItem.setText(mDatas.get(position).getTitle());
        holder.countTv.setText(mDatas.get(position).getNotifyNum()+"");
        // GONE removes the divider from the layout instead of only hiding it, so rows without a
        // line take no space for it.
        holder.horizontalIv.setVisibility(mDatas.get(position).isHasLine()?View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row index selects the target activity, so the jump list order must match the
                // data order.
                Intent intent = new Intent(context,jumpActivitiesList.get(position));
                intent.putExtra("key",true);
                context.startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {
        // Example: with 10 items and MIN_VALUE 6, this shows 6 rows, or 10 when showAll is true;
        // with 4 items, it shows 4 either way.
        return showAll ? mDatas.size() : mDatas.size()  > MIN_VALUE ? MIN_VALUE : mDatas.size();
    }
    public void setData(List<CommonItemBean> datas) {
        // The held list is refilled in place rather than replaced, so any other holder of that
        // list sees the new contents.
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public  void setShowAll(boolean showAll){
        // A redraw is needed because the row count depends on this flag.
        this.showAll = showAll;
        notifyDataSetChanged();
    }

    public LinearLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public List<CommonItemBean> getData() {
        return mDatas;
    }

    public int getTextSize() {
        return textSize;
    }

    public Context getContext() {
        return context;
    }

    public Set<Integer> getResult() {
        return result;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView innerItem;
        TextView countTv;
        RelativeLayout inner_layout;
        ImageView horizontalIv;
        public static ViewHolder newInstance(Context context) {
            // Inflating without a parent means the root's XML layout params are not kept.
            View view = LayoutInflater.from(context).inflate(R.layout.item_inner_home_grid, null);
            return new ViewHolder(view);
        }
        /**
         * Looks up the child views once, so binding does not search the view tree each time.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            countTv = (TextView) itemView.findViewById(R.id.count_tv);
            innerItem = (TextView) itemView.findViewById(R.id.inner_item);
            inner_layout = (RelativeLayout) itemView.findViewById(R.id.inner_layout);
            horizontalIv = (ImageView) itemView.findViewById(R.id.horizontal_iv);
        }
    }

}
