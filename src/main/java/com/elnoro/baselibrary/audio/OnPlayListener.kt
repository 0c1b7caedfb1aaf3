package com.elnoro.baselibrary.audio

/** What an [AudioPlayer] reports while it plays. */
interface OnPlayListener {
    fun onPrepared()
    fun onCompletion()
    fun onInterrupt()
    fun onError(message: String?)
    fun onPlaying(time: Long)
}
