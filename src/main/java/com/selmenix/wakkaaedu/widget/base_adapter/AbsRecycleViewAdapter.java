/*
 * Drives a RecyclerView from a map of position to item object, where each item creates and binds
 * its own view holder. setData stores the data, runs the init hook, empties the map, and then
 * calls fillItemMap so the subclass can rebuild it, for example through putItem; it then tells the
 * list to redraw. The view type equals the position, so creating and binding a row both look up
 * the same map entry. The item count is the map size, so the keys are expected to run from 0 to
 * size-1.
 */
package com.selmenix.wakkaaedu.widget.base_adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public abstract class AbsRecycleViewAdapter<DATA> extends RecyclerView.Adapter {

    private DATA mData;

    /**
     * Maps each adapter position to its item; through getItemViewType, the keys also serve as view
     * types.
     */
    private Map<Integer, AbsRecycleViewItem> itemHashMap = new HashMap<>();



    /**
     * Order matters: init sees the new data, the map is cleared so stale rows are dropped,
     * fillItemMap rebuilds it, and notifyDataSetChanged comes last so the list reads the finished
     * map.
     */
    public void setData(DATA data){

        this.mData = data;
        init();
        clearItem();
        fillItemMap();
        notifyDataSetChanged();
    }

    /**
     * Hook that runs after the new data is stored and before the map is rebuilt; it does nothing
     * by default.
     */
    protected void init() {}


    public DATA getData(){
        return this.mData;
    }

    public Map<Integer,AbsRecycleViewItem> getItemHashMap(){
        return itemHashMap;
    }


    protected void clearItem(){
        getItemHashMap().clear();
    }
    public void putItem(int index,AbsRecycleViewItem item){
        getItemHashMap().put(index,item);
    }

    /**
     * Appends at the next position: with items at 0, 1 and 2 the count is 3, so this item goes to
     * key 3.
     */
    public void putItem(AbsRecycleViewItem item){
        getItemHashMap().put(getItemCount(),item);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is the position, so this is the item registered for that row.
        AbsRecycleViewItem absRecycleViewItem = itemHashMap.get(viewType);
        RecyclerView.ViewHolder holder = absRecycleViewItem.onCreateViewHolder(parent);
        // Rows inflated without a parent have no layout params: they get the list's full width.
        if (holder.itemView.getLayoutParams() == null) {
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Runs before the item binds, so a subclass can prepare per-position state first.
        preOnBindViewHolder(position);
        AbsRecycleViewItem<RecyclerView.ViewHolder> item = itemHashMap.get(position);
        item.onBindViewHolder(holder,position);

    }

    @Override
    public int getItemCount() {
        return itemHashMap.size();
    }

    // Every position has its own item, so the position is used as the view type
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    protected abstract void fillItemMap();
    protected abstract void preOnBindViewHolder(int position);
}
