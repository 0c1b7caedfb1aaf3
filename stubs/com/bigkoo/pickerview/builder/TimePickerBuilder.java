/* Stand-in for Android-PickerView (not on Maven Central): the settings of a date picker. */
package com.bigkoo.pickerview.builder;

import android.content.Context;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

public class TimePickerBuilder {
    public final PickerOptions a;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        a = new PickerOptions(context);
        a.timeSelectListener = listener;
    }

    public TimePickerView build() {
        return new TimePickerView(a);
    }
}
