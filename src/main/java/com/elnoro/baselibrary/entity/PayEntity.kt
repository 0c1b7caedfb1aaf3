/*
 * Holds seven nullable string fields for a payment, each defaulting to an empty string rather than
 * null.
 */
package com.elnoro.baselibrary.entity

import androidx.annotation.Keep

@Keep
data class PayEntity(
    var appid: String? = "",
    var noncestr: String? = "",
    var package_value: String? = "",
    var partnerid: String? = "",
    var prepayid: String? = "",
    var sign: String? = "",
    var timestamp: String? = ""
)
