/*
 * Parcelable label record holding an id, name, icon and integer selected value.
 */
package com.elnoro.chat.entity.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserLabel(var label_id: Int = 0, var name: String? = null, var icon: String? = null, var selected: Int = 0) : Parcelable
