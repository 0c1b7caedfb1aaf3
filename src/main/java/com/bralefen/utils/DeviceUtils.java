/*
 * Device model string, plus dp-to-pixel rounding: 10 dp at density 1.5 gives 15 px.
 */
package com.bralefen.utils;

import android.content.Context;
import android.os.Build;

public class DeviceUtils {
    public static final String MODEL = Build.MODEL;

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
