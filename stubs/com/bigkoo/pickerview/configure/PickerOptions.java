/*
 * Stand-in for Android-PickerView's PickerOptions (the library is not served), under the short
 * field names the app's callers use: g the date shown first, h and i the first and last dates
 * offered, m and r two display switches (both off in the app) the stand-in's dialog has no use
 * for.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public final Context context;
    public final OnTimeSelectListener listener;
    public Calendar g;
    public Calendar h;
    public Calendar i;
    public boolean m = true;
    public boolean r = true;

    public PickerOptions(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }
}
