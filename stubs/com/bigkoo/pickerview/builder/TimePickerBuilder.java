/*
 * Stand-in for Android-PickerView's TimePickerBuilder (the library is not served): a holds the
 * options the caller fills in before making the TimePickerView.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

public class TimePickerBuilder {
    public final PickerOptions a;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        a = new PickerOptions(context, listener);
    }
}
