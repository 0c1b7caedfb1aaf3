/*
 * Resize presets; value is the processing string that appendResizeParam adds to URLs. width is a
 * plain constructor parameter, not a property, so callers can read only value.
 */
package com.elnoro.baselibrary.utils

enum class ImageWidth(width: Int, val value: String) {
    W_500(
        width = 500,
        value = "image/resize,w_500,m_lfit,limit_1"
    ),

    W_200(
        width = 200,
        value = "image/resize,w_200,m_lfit,limit_1"
    ),

    W_100(
        width = 100,
        value = "image/resize,w_100,m_lfit,limit_1"
    ),

    WH_144(
        width = 144,
        value = "image/resize,h_144,w_144,m_fill,limit_1"
    ),
}
