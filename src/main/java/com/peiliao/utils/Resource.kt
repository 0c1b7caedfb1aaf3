package com.peiliao.utils

import com.elnoro.baselibrary.utils.dp2px

object Resource {
    fun dpToPx(dp: Int): Int = dp2px(dp)
}
