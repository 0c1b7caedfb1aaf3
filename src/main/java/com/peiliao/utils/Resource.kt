/*
 * Converts dp to pixels. The Int versions call the base library's dp2px, and the Float version
 * calls the resources helper's getDp.
 */
package com.peiliao.utils

import com.elnoro.baselibrary.utils.dp2px

object Resource {
    fun dpToPx(dp: Int): Int = dp2px(dp)

    fun dp2px(dp: Float): Float = com.bralefen.resources.utils.Resource.getDp(dp)

    fun dp2pxInt(dp: Int): Int = dp2px(dp)
}
