/*
 * Parcelable VIP name, icon, expiry text and status; Parcelize generates the parcel code from the
 * constructor properties.
 */
package com.elnoro.chat.entity.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VipInfo(
    var name: String? = null,
    var icon: String? = null,
    var expire: String? = null,
    var status: Int = 0,
) : Parcelable
