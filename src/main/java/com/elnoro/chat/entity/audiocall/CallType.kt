/*
 * Enumerates call kinds and whether each one publishes video.
 */
package com.elnoro.chat.entity.audiocall

enum class CallType {
    Unknown,
    Video,
    Voice,
    MatchAudio,
    MatchVideo;

    /**
     * True only for Video and MatchVideo.
     */
    fun publishVideo(): Boolean {
        return when (this) {
            Video, MatchVideo -> true
            else -> false
        }
    }
}
