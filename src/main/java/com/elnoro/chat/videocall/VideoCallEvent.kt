/*
 * Events emitted for video-call connection changes.
 */
package com.elnoro.chat.videocall

sealed class VideoCallEvent {
    class OnConnect : VideoCallEvent()
}
