/* Stand-in for Android-PickerView (not on Maven Central): the date picker's answer. */
package com.bigkoo.pickerview.listener;

import android.view.View;
import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
