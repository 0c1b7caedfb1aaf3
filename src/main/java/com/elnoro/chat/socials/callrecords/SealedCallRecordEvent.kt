/*
 * Defines the single call-record event: a failed delete carrying a message.
 */
package com.elnoro.chat.socials.callrecords

sealed class SealedCallRecordEvent {
    data class DeleteFail(val msg: String) : SealedCallRecordEvent()
}
