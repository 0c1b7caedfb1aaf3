/*
 * Parcelable call context pairing a sense type with its arguments; the secondary constructor fixes
 * the type to voice_lover.
 */
package com.elnoro.chat.entity.message

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class CallSense(
    val sense_type: String,
    val args: CallSenseArgs
): Parcelable{

    constructor(voiceLoverTypeId: String) : this("voice_lover", CallSenseArgs(voiceLoverTypeId))
}
