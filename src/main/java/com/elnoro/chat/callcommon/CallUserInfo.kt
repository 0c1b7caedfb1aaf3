/*
 * A call user's id, avatar and name, parcelable; sex defaults to 0.
 */
package com.elnoro.chat.callcommon

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CallUserInfo(val userId: String, val avatar: String, val name: String, val sex : Int = 0) :
    Parcelable
