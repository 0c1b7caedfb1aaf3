/*
 * @Parcelize generates the Parcelable code, letting this sub-label pass through Intents or
 * Bundles.
 */
package com.elnoro.chat.entity.home

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class LabelConfigSubLabel(val id: String?, val type: String?, val title: String?): Parcelable
