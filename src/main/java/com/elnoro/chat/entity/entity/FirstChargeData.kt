/*
 * @Keep keeps this class from being removed or renamed by code shrinking; only isFirstBtn is
 * non-nullable, defaulting true.
 */
package com.elnoro.chat.entity.entity

import androidx.annotation.Keep

@Keep
data class FirstChargeData(
    val icon: String? = null,
    val isShow: Boolean? = false,
    val url: String? = null,
    val isFirstBtn:Boolean=true
)
