/*
 * Converts dp and sp to pixels and reports screen size and orientation, mostly from the
 * application context supplied by AppEnvLite. The dp2px and Int overloads all funnel into one
 * density formula, and the size helpers all go through getWidth and getHeight, so they follow the
 * display's current orientation.
 */
package com.bralefen.utils

import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue
import com.bralefen.env.AppEnvLite

/**
 * Screen sizes and dp/sp conversions against the application's display metrics.
 */
object DisplayUtils {

    /**
     * A getter, not a stored value, so each call reads the metrics afresh and reflects rotation or
     * density changes.
     */
    private val metrics get() = AppEnvLite.getContext().resources.displayMetrics

    /**
     * Adding 0.5 before truncating rounds to nearest for positive values: 3 dp at density 2.625 is
     * 7.875, giving 8.
     */
    @JvmStatic
    fun dip2px(dp: Float): Int = (dp * metrics.density + 0.5f).toInt()

    @JvmStatic
    fun dip2px(dp: Int): Int = dip2px(dp.toFloat())

    /** The same conversion against the given context's display. */
    @JvmStatic
    fun dip2px(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp2px(dp: Float): Int = dip2px(dp)

    @JvmStatic
    fun dp2px(dp: Int): Int = dip2px(dp.toFloat())

    /**
     * Unlike dip2px this truncates and applies the user's font scale; 14 sp at a scaled density of
     * 2.0 gives 28.
     */
    @JvmStatic
    fun sp2px(context: Context, sp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), context.resources.displayMetrics).toInt()

    @JvmStatic
    fun getDensity(): Float = metrics.density

    /** Width of the display as currently oriented. */
    @JvmStatic
    fun getWidth(): Int = metrics.widthPixels

    @JvmStatic
    fun getHeight(): Int = metrics.heightPixels

    @JvmStatic
    val screenWidth: Int
        get() = getWidth()

    @JvmStatic
    fun getCurScrWidth(): Int = getWidth()

    @JvmStatic
    fun getCurScrHeight(): Int = getHeight()

    /**
     * Shorter side whatever the rotation, e.g. 1080 for a 1080x2340 screen held either way.
     */
    @JvmStatic
    fun getScreenMinLength(): Int = minOf(getWidth(), getHeight())

    @JvmStatic
    fun getScreenMaxLength(): Int = maxOf(getWidth(), getHeight())

    @JvmStatic
    fun getMinWidth(): Int = getScreenMinLength()

    @JvmStatic
    fun isLandScreen(): Boolean =
        AppEnvLite.getContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    @JvmStatic
    fun isLandScreen(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        // Looks the system dimen up by name; when it isn't found the id is 0 and the height
        // reported is 0.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
