/*
 * Carries one float completion rate, parcelable so it can pass between Android components.
 */
package com.elnoro.chat.entity.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CompleteRate(var info_complete_rate: Float = 0f) : Parcelable
