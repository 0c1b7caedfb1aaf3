/*
 * Holds a one-entry theme attribute array containing colorPrimary.
 */
package com.elnoro.app.sanckbar;

import com.bralefen.R;

/**
 * 主题属性常量
 */
class ThemeUtils {
    public static final int[] themeAttrs = new int[]{R.attr.colorPrimary};

    public ThemeUtils() {

    }


}
