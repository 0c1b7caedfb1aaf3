/*
 * Pairs a sense type with its CallSenseInfo; being Parcelable, it can travel through an Intent or
 * Bundle.
 */
package com.elnoro.chat.entity.audiocall

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class CallSense(val sense_type: String?, val info: CallSenseInfo?) : Parcelable {
    companion object {
        /**
         * A sense_type value that callers can compare against.
         */
        const val SENSE_VOICE_LOVER = "voice_lover"
    }
}
