/*
 * Stand-in for Android-PickerView's TimePickerView (the library is not served): h() shows the
 * platform's date picker dialog over the options' range (e), starting at e.g; j() takes a new
 * e.g into the dialog when it is already showing. The picked day goes to the options' listener.
 */
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView {
    public final PickerOptions e;
    private DatePickerDialog dialog;

    public TimePickerView(PickerOptions options) {
        this.e = options;
    }

    /** Shows the picker. */
    public void h() {
        Calendar start = e.g != null ? e.g : Calendar.getInstance();
        dialog = new DatePickerDialog(e.context, (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(year, month, day);
            e.timeSelectListener.onTimeSelect(picked.getTime(), view);
        }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        if (e.h != null) {
            dialog.getDatePicker().setMinDate(e.h.getTimeInMillis());
        }
        if (e.i != null) {
            dialog.getDatePicker().setMaxDate(e.i.getTimeInMillis());
        }
        dialog.show();
    }

    /** Moves a showing picker to e.g. */
    public void j() {
        if (dialog != null && e.g != null) {
            dialog.updateDate(e.g.get(Calendar.YEAR), e.g.get(Calendar.MONTH), e.g.get(Calendar.DAY_OF_MONTH));
        }
    }
}
