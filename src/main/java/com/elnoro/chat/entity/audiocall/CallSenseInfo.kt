/*
 * Parcelable type id, title and description carried inside a CallSense.
 */
package com.elnoro.chat.entity.audiocall

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class CallSenseInfo(val type_id: String?, val title: String?, val description: String?) :
    Parcelable
