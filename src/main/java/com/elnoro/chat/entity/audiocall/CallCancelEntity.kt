/*
 * Pairs a nullable call id with a nullable CallRejectFrom cancel origin.
 */
package com.elnoro.chat.entity.audiocall

data class CallCancelEntity(
    val call_id: Int?,
    val cancel_from: CallRejectFrom?
)
