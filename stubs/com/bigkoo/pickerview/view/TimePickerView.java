/*
 * Stand-in for Android-PickerView (not on Maven Central): a date picker dialog within the options'
 * first and last dates; OK answers the chosen day.
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.widget.DatePicker;
import com.bigkoo.pickerview.configure.PickerOptions;
import java.util.Calendar;

public class TimePickerView {
    /** The options; e.g (the date shown first) takes effect with j(). */
    public final PickerOptions e;
    private Calendar shown = Calendar.getInstance();

    public TimePickerView(PickerOptions options) {
        e = options;
        j();
    }

    /** Takes the options' date as the one shown first. */
    public void j() {
        if (e.g != null) {
            shown = (Calendar) e.g.clone();
        }
    }

    /** Shows the picker. */
    public void h() {
        DatePicker picker = new DatePicker(e.context);
        if (e.h != null) {
            picker.setMinDate(e.h.getTimeInMillis());
        }
        if (e.i != null) {
            picker.setMaxDate(e.i.getTimeInMillis());
        }
        picker.updateDate(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
        new AlertDialog.Builder(e.context)
                .setView(picker)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    shown.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                    e.timeSelectListener.onTimeSelect(shown.getTime(), picker);
                })
                .show();
    }
}
