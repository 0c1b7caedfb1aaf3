/*
 * Audio record with a nullable url, where status and duration default to zero.
 */
package com.bralefen.bean

import androidx.annotation.Keep

@Keep
data class AudioSign(
    var url: String? = null,
    var status: Int = 0,
    var duration: Int = 0
)
