/*
 * Holds a rejected call's id, its media type and who rejected it.
 */
package com.elnoro.chat.entity.audiocall

data class CallRejectEntity(
    val call_id: Int?,
    private val media_type: String?,
    val reject_from: CallRejectFrom?
)
