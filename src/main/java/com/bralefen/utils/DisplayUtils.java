package com.bralefen.utils;

import android.content.Context;

public class DisplayUtils {

    /**
     * Scaled pixels to pixels on this screen, rounded.
     */
    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
