package com.netease.biz_live.yunxin.live.dialog

/** Where the beauty values are kept between sessions. */
interface SaveHelper {
    fun decodeDouble(key: String, defaultValue: Double): Double

    fun encode(key: String, value: Double)
}
