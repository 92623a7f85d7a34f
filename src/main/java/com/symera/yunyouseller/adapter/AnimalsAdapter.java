/*
 * Base RecyclerView adapter that keeps its items in a private list. Subclasses read items through
 * getItem and getItemCount. add, addAll and clear change the list and redraw it.
 */
package com.symera.yunyouseller.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 持有数据列表的RecyclerView适配器。增删数据的方法自己刷新列表。
 */
public abstract class AnimalsAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private List<T> items = new ArrayList<T>();

    /**
     * The index must lie between 0 and the current size, or the list throws; the whole list is
     * redrawn, not just the new row.
     */
    public void add(int index, T object) {
        items.add(index, object);
        notifyDataSetChanged();
    }

    /**
     * 传入null时不做任何事。
     */
    public void addAll(Collection<? extends T> collection) {
        if (collection != null) {
            items.addAll(collection);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Throws for a position outside the list.
     */
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
