/*
 * Holds nine mutable, nullable text fields; all start as empty strings except live_setting, which
 * starts as null.
 */
package com.elnoro.chat.entity.entity

import androidx.annotation.Keep

@Keep
data class ModifyUser(
    var live: String? = "",
    var makings: String? = "",
    var occupation: String? = "",
    var school: String? = "",
    var education: String? = "",
    var height_weight: String? = "",
    var hometown: String? = "",
    var city_name: String? = "",
    //居住设置
    var live_setting: String? = null,
)
