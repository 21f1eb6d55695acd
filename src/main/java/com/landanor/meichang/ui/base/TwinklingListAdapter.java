/*
 * Base RecyclerView adapter holding one item list that can be replaced, appended to or cleared,
 * with each change notifying the view.
 */
package com.landanor.meichang.ui.base;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class TwinklingListAdapter<ItemDataType,ViewHolder extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<ViewHolder> {
    private List<ItemDataType> items = new ArrayList<>();

    void replaceData(List<ItemDataType> newItems) {
        items.clear();
        items.addAll(newItems);
        this.notifyDataSetChanged();
    }

    void appendData(List<ItemDataType> newItems) {
        // offset is the old size. For example, 10 items plus 5 new ones notifies positions 10 to
        // 14.
        int offset = items.size();
        items.addAll(newItems);
        //局部刷新,只通知新插入的范围
        this.notifyItemRangeInserted(offset, newItems.size());
    }

    public final ItemDataType getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when the items before it are removed.
        return position;
    }

    public void reset() {
        items.clear();
        notifyDataSetChanged();
    }
}
