package com.bralefen.views.adapter;

/**
 * A list row of the easy adapters: it names its layout, is created once over the inflated view
 * and is given each item with its position.
 */
public abstract class ItemViewHolder<T> extends ViewHolder {

    private T item;
    private Object listener;

    public abstract int getLayoutId();

    public abstract void onSetValues(T item, PositionInfo positionInfo);

    /** A bind with a partial-update payload; by default the whole row is set again. */
    public void onSetValues(T item, PositionInfo positionInfo, Object payload) {
        onSetValues(item, positionInfo);
    }

    /** The adapter's listener, handed to every row it creates. */
    public void setListener(Object listener) {
        this.listener = listener;
    }

    public Object getListener() {
        return listener;
    }

    /** Called once over the inflated view, before onCreate, to set the row's listeners. */
    public void onSetListeners() {
    }

    public android.view.View findViewById(int id) {
        return getView().findViewById(id);
    }

    public void setItem(T item) {
        this.item = item;
    }

    public T getItem() {
        return item;
    }

    public void onViewAttachedToWindow() {
    }

    public void onViewDetachedFromWindow() {
    }
}
