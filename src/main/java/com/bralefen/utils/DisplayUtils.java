package com.bralefen.utils;

import android.content.Context;

/**
 * Density conversions.
 */
public class DisplayUtils {
    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
