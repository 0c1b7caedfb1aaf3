package com.bralefen.resources.utils

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager

/**
 * A better [Resources] tool.
 */
object Resource {

    /**
     * @param dp a dp value
     *
     * @return a dimen value, converted from a [dp] value.
     */
    fun getDp(dp: Int): Int {
        // Uses the system display metrics, not a Context's. The result is truncated: 3 dp at
        // density 1.5 gives 4.5, which returns 4.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(), Resources.getSystem().displayMetrics).toInt()
    }

    fun getDp(dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, Resources.getSystem().displayMetrics)
    }

    /**
     * @param sp a sp value
     *
     * @return a dimen value, converted from a [sp] value
     */
    fun getSp(sp: Int): Int {
        // Scales by the system font scale as well as density, truncated like getDp.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
            sp.toFloat(), Resources.getSystem().displayMetrics).toInt()
    }

    fun getSp(sp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                sp, Resources.getSystem().displayMetrics)
    }

    fun getScreenWidth(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        // Fills outMetrics with the default display's metrics. The width is in pixels.
        windowManager.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.widthPixels
    }

}
