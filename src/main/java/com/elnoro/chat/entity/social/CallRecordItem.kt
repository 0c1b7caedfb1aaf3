/*
 * Every field is nullable; the companion holds the two media kinds as strings.
 */
package com.elnoro.chat.entity.social

data class CallRecordItem(
    val user_info: CallRecordUser?,
    val media: String?,
    val call_at: String?,
    val end_at: String?,
    val duration: String?
) {
    companion object {
        const val MEDIA_AUDIO = "audio"
        const val MEDIA_VIDEO = "video"
    }
}
