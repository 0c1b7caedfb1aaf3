/*
 * Callback reporting a wheel's old and new values on change.
 */
package com.bralefen.wheel.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
