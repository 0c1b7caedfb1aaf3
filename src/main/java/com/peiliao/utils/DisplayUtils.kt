package com.peiliao.utils

import android.content.res.Resources

object DisplayUtils {
    /**
     * dp to pixels at the screen's density, rounded to the nearest pixel.
     */
    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
