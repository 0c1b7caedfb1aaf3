package com.bralefen.wheel.widget.adapters;

import android.content.Context;

/**
 * The simple Array wheel adapter
 * 
 * @param <T>
 *            the element type
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    
    // items
    private T items[];
    
    /**
     * Constructor
     * 
     * @param context
     *            the current context
     * @param items
     *            the items
     */
    public ArrayWheelAdapter(Context context, T items[]) {
        // The array is kept by reference, so later changes to its elements show on the wheel
        // without calling setItems.
        super(context);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        // An index outside the array returns null instead of throwing.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            // CharSequence items are returned as they are, so styled text keeps its spans.
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    public void setItems(T[] items) {
        this.items = items;
        // Observers are told after the swap, so they read the new array.
        notifyDataChangedEvent();
    }
}
