/*
 * Stand-in for Android-PickerView (not on Maven Central): a picker's settings under the field
 * names its callers use.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import java.util.Calendar;

public class PickerOptions {
    public final Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    /** Two display switches the callers turn off; this plain picker draws neither. */
    public boolean m = true;
    public boolean r = true;
    /** The date shown first, and the first and last dates offered (any when null). */
    public Calendar g;
    public Calendar h;
    public Calendar i;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
