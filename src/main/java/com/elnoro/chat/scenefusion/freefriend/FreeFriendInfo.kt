/*
 * Immutable Parcelable friend profile; @Parcelize generates the parceling code, so instances can
 * be put in Bundles and Intents.
 */
package com.elnoro.chat.scenefusion.freefriend

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FreeFriendInfo(
    val uid: String,
    val title: String,
    val subtitle: String,
    val avatar: String,
    val name: String,
    val gender: String,
    val authRes: Int,
    val infoDesc: String,
    val commonLabel: List<String>,
    val moreLabel: List<String>,
    val picWall: List<String>,
) : Parcelable
