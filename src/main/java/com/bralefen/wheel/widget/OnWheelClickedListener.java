/*
 * Callback receiving the index of a clicked wheel item.
 */
package com.bralefen.wheel.widget;

public interface OnWheelClickedListener {
    void onItemClicked(WheelView wheel, int itemIndex);
}
