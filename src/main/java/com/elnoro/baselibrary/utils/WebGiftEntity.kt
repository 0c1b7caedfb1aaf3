/*
 * Holds one web gift resource record with type, extension, md5, url and version.
 */
package com.elnoro.baselibrary.utils

import androidx.annotation.Keep

@Keep
data class WebGiftEntity(
    var type: Int = 0,
    var ext: String? = "",
    var md5: String? = "",
    var url: String? = "",
    var ver: String? = ""
)
