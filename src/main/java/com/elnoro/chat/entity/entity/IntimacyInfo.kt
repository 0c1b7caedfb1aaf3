/*
 * Parcelable holder of one nullable payer value, storable in Bundles.
 */
package com.elnoro.chat.entity.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class IntimacyInfo(
    val payer: String?,
) : Parcelable
