/*
 * A kept bean holding one auto_light flag, which defaults to false.
 */
package com.bralefen.bean

import androidx.annotation.Keep

import com.lidroid.xutils.BaseBean

@Keep
data class AutoLight(
        var auto_light: Boolean = false
) : BaseBean()
