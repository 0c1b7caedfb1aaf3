/* Stand-in for Android-PickerView (not on Maven Central): the options picker's answer. */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
