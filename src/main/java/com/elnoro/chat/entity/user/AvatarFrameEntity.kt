/*
 * A Parcelable holder for an avatar frame's optional URL, so it can be passed in Bundles and
 * Intents.
 */
package com.elnoro.chat.entity.user

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class AvatarFrameEntity(val url:String?):Parcelable
