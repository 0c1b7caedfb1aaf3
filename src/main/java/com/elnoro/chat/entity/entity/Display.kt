/*
 * Parcelable record of a display entry with id, expiry and icon addresses; every field is mutable
 * and null by default.
 */
package com.elnoro.chat.entity.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Display(
    var display_id: String? = null,
    var expire_at: String? = null,
    /**标签图标地址*/
    var icon: String? = null,
    var icon_android:String?=null
) : Parcelable
