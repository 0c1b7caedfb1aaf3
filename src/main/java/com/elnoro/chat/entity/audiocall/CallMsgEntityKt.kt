/*
 * Maps a media_type string onto CallType, with null or unrecognized values becoming Unknown. It
 * also decides speaker routing from the call type.
 */
@file:JvmName("CallMsgEntityKt")

package com.elnoro.chat.entity.audiocall

fun parseCallType(mediaType: String?): CallType {
    return when (mediaType) {
        CallMsgEntity.MEDIA_TYPE_VIDEO -> CallType.Video
        CallMsgEntity.MEDIA_TYPE_VOICE -> CallType.Voice
        CallMsgEntity.MEDIA_TYPE_MATCHVIDEO -> CallType.MatchVideo
        CallMsgEntity.MEDIA_TYPE_MATCHAUDIO -> CallType.MatchAudio
        else -> CallType.Unknown
    }
}

// 除语音通话外都使用扬声器
fun CallType.speakerPhone():Boolean{
    // Unknown and both match types also return true.
    return (this!= CallType.Voice)
}
