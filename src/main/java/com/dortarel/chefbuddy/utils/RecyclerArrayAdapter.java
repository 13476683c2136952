package com.dortarel.chefbuddy.utils;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;

/**
 * RecyclerView adapter backed by an ArrayList of items. Every change goes through add, so
 * subclasses that override add(T) also filter what addAll brings in.
 */
public abstract class RecyclerArrayAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected ArrayList<T> items = new ArrayList<>();

    /** The item at the position; null at a row past the items (a footer row such as "add time"). */
    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public ArrayList<T> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void add(T item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void addAll(Collection<? extends T> collection) {
        if (collection != null) {
            for (T item : collection) {
                add(item);
            }
        }
    }

    public void update(int position, T item) {
        items.set(position, item);
        notifyItemChanged(position);
    }

    public void remove(T item) {
        int position = items.indexOf(item);
        if (position >= 0) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }
}
