/*
 * Mutable holder for an attachment's ext, md5, name, size, url, w and h; all are nullable, with
 * empty or zero defaults.
 */
package com.elnoro.chat.entity.entity

import androidx.annotation.Keep

@Keep
data class ImageAttachmentEntity(
    var ext: String? = "",
    var md5: String? = "",
    var name: String? = "",
    var size: Long? = 0,
    var url: String? = "",
    var w: Int? =0,
    var h: Int? =0
)
