/*
 * Holds the display data for one call-record row: user id, avatar, name, description text and
 * media kind.
 */
package com.elnoro.chat.socials.callrecords

sealed class SealedCallRecords {
    data class CallRecords(
        val uid: String,
        val avatar: String,
        val name: String,
        val callDesc: String,
        val media: MediaType
    ) : SealedCallRecords() {
        /**
         * Marks whether the recorded call was audio or video.
         */
        enum class MediaType {
            AUDIO, VIDEO;
        }
    }
}
