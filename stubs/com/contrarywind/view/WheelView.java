/*
 * Stand-in for the Android-PickerView wheel (com.contrarywind, not served by Maven Central): a
 * plain view that keeps the index of the item picked on the wheel, the one member its callers read.
 */
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WheelView extends View {
    private int currentItem;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The index of the picked item; the first one until another is picked. */
    public int getCurrentItem() {
        return currentItem;
    }
}
