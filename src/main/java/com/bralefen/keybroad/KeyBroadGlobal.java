/*
 * Supplies the status and navigation bar heights in pixels, getting the status bar height from
 * DisplayUtils.
 */
package com.bralefen.keybroad;

import android.content.Context;

import com.bralefen.utils.DisplayUtils;

/**
 * The system bars' heights the keyboard layouts leave room for.
 */
public class KeyBroadGlobal {

    public static int getStatusBarHeight(Context context) {
        return DisplayUtils.getStatusBarHeight(context);
    }

    public static int getNavigationBarHeight(Context context) {
        // Reads the framework's navigation_bar_height dimen; returns 0 when the system defines
        // none.
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
