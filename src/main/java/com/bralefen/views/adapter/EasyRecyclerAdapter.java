/*
 * Keeps the data rows in one list and turns each change into the matching RecyclerView
 * notification, shifting positions by innerGetHeaderCount so that a subclass with header rows gets
 * correct positions. getItem, getItemCount and getRealItemCount all read that list and create an
 * empty one if it is null. A list passed to the constructor or setItems is stored by reference, so
 * outside changes to it show up in the adapter without any notification.
 */
package com.bralefen.views.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 实现recyclerview列表数据的基本更新操作
 */
public abstract class EasyRecyclerAdapter<T> extends BaseEasyRecyclerAdapter<T> {
    /**
     * setItems can leave this null. Only getItem, getItemCount, getRealItemCount, addItem and
     * removeItems replace null with an empty list.
     */
    private List<T> mListItems;
    public EasyRecyclerAdapter(Context context, List<T> items) {
        super(context);
        setItems(items);
    }

    public void addItem(T item) {
        if (mListItems == null) {
            mListItems = new ArrayList<>();
        }
        mListItems.add(item);
        // The appended element is the last data row, which follows the header rows.
        notifyItemInserted(innerGetHeaderCount() + mListItems.size() - 1);
    }

    /**
     * Sends no notification, so the new first row appears only after the caller notifies the
     * adapter.
     */
    public void addItemFirst(T item) {
        if (mListItems.size() == 0) {
            mListItems.add(item);
        } else {
            mListItems.add(0, item);
        }
    }

    public boolean addItems(Collection<T> items) {
        // An empty collection returns false and leaves the list and the view untouched.
        if (items.isEmpty()) {
            return false;
        }
        // This is the position after the header rows and the data rows present before adding.
        int pos = innerGetHeaderCount() + getRealItemCount();
        // Example: with 1 header and 3 items, adding 2 items inserts them at positions 4 and 5.
        if (mListItems.addAll(items)) {
            notifyItemRangeInserted(pos, items.size());
            return true;
        }
        return false;
    }

    @Override
    public T getItem(int position) {
        if (mListItems == null) {
            mListItems = new ArrayList<>();
        }
        return mListItems.get(position);
    }

    @Override
    public int getItemCount() {
        if (mListItems == null) {
            mListItems = new ArrayList<>();
        }
        return mListItems.size();
    }

    public List<T> getItems() {
        return this.mListItems;
    }

    @Override
    public int getRealItemCount() {
        if (mListItems == null) {
            mListItems = new ArrayList<>();
        }
        return mListItems.size();
    }

    /**
     * Finds the slot by equals and stores the given object there, so an equal but distinct
     * instance replaces the old one. An item that is not found is ignored.
     */
    public void myNotifyItemChanged(T item) {
        int index = mListItems.indexOf(item);
        if (index >= 0) {
            mListItems.set(index, item);
            notifyItemChanged(innerGetHeaderCount() + index);
        }
    }

    /**
     * Replaces the item by index and sends a new object as the payload, so the row rebinds through
     * the payload path. A negative index is ignored, and an index past the end throws from
     * List.set.
     */
    public void myNotifyItemChanged(int index, T item) {
        if (index >= 0) {
            mListItems.set(index, item);
            notifyItemChanged(innerGetHeaderCount() + index, new Object());
        }
    }

    /**
     * Removes only the first equal element and notifies that single position.
     */
    public boolean removeItem(T obj) {
        int index = mListItems.indexOf(obj);
        if (index < 0) {
            return false;
        }
        mListItems.remove(index);
        notifyItemRemoved(innerGetHeaderCount() + index);
        return true;
    }

    /**
     * removeAll can drop several, possibly scattered, elements equal to the given items, so one
     * full refresh replaces per-position notifications.
     */
    public boolean removeItems(Collection<? extends T> items) {
        if (mListItems == null) {
            mListItems = new ArrayList<>();
        }
        if (mListItems.removeAll(items)) {
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    public void setItems(List<T> items) {
        this.mListItems = items;
        notifyDataSetChanged();
    }

    /**
     * The caller must notify the adapter before the RecyclerView next reads the list.
     */
    public void setItemsWithoutNotifying(List<T> items) {
        this.mListItems = items;
    }

    public EasyRecyclerAdapter(Context context) {
        super(context);
        mListItems = new ArrayList<>();
    }

    public EasyRecyclerAdapter(Context context, Object listener) {
        super(context, listener);
        mListItems = new ArrayList<>();
    }

    public EasyRecyclerAdapter(Context context, List<T> items, Object listener) {
        super(context, listener);
        setItems(items);
    }

}
