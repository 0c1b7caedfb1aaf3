/*
 * Mutable audio signature state; @Parcelize generates the Parcel code so instances can travel in
 * Intents or Bundles.
 */
package com.elnoro.chat.entity.entity

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class AudioSign(
    var url: String? = null,
    var status: Int = STATUS_NONE,
    var duration: Int = 0
) : Parcelable {
    /**
     * Allowed values for status; the constructor defaults it to STATUS_NONE (0).
     */
    companion object {
        const val STATUS_NONE = 0
        const val STATUS_CHECKING = 1
        const val STATUS_CHECKED = 2
        const val STATUS_REJECT = 3
    }
}
