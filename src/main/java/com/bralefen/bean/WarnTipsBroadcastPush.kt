/*
 * Carries a warning-tips push as a Parcelable data class; string fields default to empty but
 * accept null.
 */
package com.bralefen.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WarnTipsBroadcastPush(
    val title: String? = "",
    val avatar: String? = "",
    val content: String? = "",
    val theme: String? = "",
    val scheme: String? = "",
    val button: WarnTipsBotton? = null,
) : Parcelable
