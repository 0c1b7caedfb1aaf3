/*
 * Keep-annotated BaseBean subclass holding a mutable integer rate, zero by default.
 */
package com.elnoro.baselibrary.view

import androidx.annotation.Keep
import com.lidroid.xutils.BaseBean

@Keep
data class RedPacketsRate(
        var rate: Int = 0
) : BaseBean()
