/*
 * Stand-in for Android-PickerView (not on Maven Central): a dialog of one or two wheels (the second
 * lists the options under the first one's choice); OK answers the chosen indexes.
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import com.bigkoo.pickerview.configure.PickerOptions;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {
    private final PickerOptions options;
    private List<T> first = Collections.emptyList();
    private List<List<T>> second;
    private int selected1;
    private int selected2;

    public OptionsPickerView(PickerOptions options) {
        this.options = options;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        first = options1;
        second = options2;
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        selected1 = option1;
        selected2 = option2;
    }

    public void show() {
        LinearLayout wheels = new LinearLayout(options.context);
        NumberPicker wheel1 = wheel(first, selected1);
        wheels.addView(wheel1, new LinearLayout.LayoutParams(0, -2, 1f));
        NumberPicker wheel2 = second == null ? null : wheel(second.get(selected1), selected2);
        if (wheel2 != null) {
            wheels.addView(wheel2, new LinearLayout.LayoutParams(0, -2, 1f));
            wheel1.setOnValueChangedListener((p, old, now) -> fill(wheel2, second.get(now), 0));
        }
        // A plain alert dialog of platform NumberPickers with Cancel and OK stands in for the
        // library's own wheel view.
        new AlertDialog.Builder(options.context)
                .setView(wheels)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    selected1 = wheel1.getValue();
                    selected2 = wheel2 == null ? 0 : wheel2.getValue();
                    // The third index is always 0, since this stub has no third wheel, unlike the
                    // library, whose setPicker also takes a third level.
                    options.optionsSelectListener.onOptionsSelect(selected1, selected2, 0, wheels);
                })
                .show();
    }

    private NumberPicker wheel(List<T> items, int selected) {
        NumberPicker wheel = new NumberPicker(options.context);
        fill(wheel, items, selected);
        return wheel;
    }

    private void fill(NumberPicker wheel, List<T> items, int selected) {
        String[] names = new String[Math.max(items.size(), 1)];
        names[0] = "";
        for (int k = 0; k < items.size(); k++) {
            names[k] = String.valueOf(items.get(k));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(Math.min(selected, names.length - 1));
    }
}
