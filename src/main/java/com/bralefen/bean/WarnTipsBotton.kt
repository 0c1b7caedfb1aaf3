/*
 * Parcelable text and scheme pair, both empty strings by default.
 */
package com.bralefen.bean

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class WarnTipsBotton(
    val text: String? = "",
    val scheme: String? = ""
):Parcelable
