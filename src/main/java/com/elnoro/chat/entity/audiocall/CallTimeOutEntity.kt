/*
 * A timed-out call and its member; callType is parsed from mediaType on every read.
 */
package com.elnoro.chat.entity.audiocall

data class CallTimeOutEntity(
    val call_id: Int?,
    private val mediaType: String?,
    val time_out_member: CallTimeoutMember?
) {
    val callType: CallType get() = parseCallType(mediaType)
}
