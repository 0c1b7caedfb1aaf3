/* Stand-in for Android-PickerView (not on Maven Central): builds an options picker. */
package com.bigkoo.pickerview.builder;

import android.content.Context;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * Has no setters, unlike the library's builder; callers set the fields of a directly.
 */
public class OptionsPickerBuilder {
    public final PickerOptions a;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        a = new PickerOptions(context);
        a.optionsSelectListener = listener;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(a);
    }
}
