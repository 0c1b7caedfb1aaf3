/*
 * Callbacks marking when a wheel starts and finishes scrolling.
 */
package com.bralefen.wheel.widget;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
