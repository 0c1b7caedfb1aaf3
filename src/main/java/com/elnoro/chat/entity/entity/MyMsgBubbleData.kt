/*
 * Parcelable holder of optional left and right bubble data, each defaulting to null.
 */
package com.elnoro.chat.entity.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MyMsgBubbleData(
    val left: MsgBubbleData? = null,
    val right: MsgBubbleData? = null
) : Parcelable
