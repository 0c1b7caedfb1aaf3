/*
 * Parcelable holder for the single type_id argument of a CallSense.
 */
package com.elnoro.chat.entity.message

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class CallSenseArgs(val type_id: String): Parcelable
