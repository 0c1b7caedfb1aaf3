package com.elnoro.chat.roomlive.audience.rtc

/**
 * Mixing control contract; implementations receive the track as a file path string through
 * loadMusic.
 */
interface AudioMixingHelper {

    // 开始混音
    fun start()

    // 停止混音
    fun stop()

    // 暂停混音
    fun pause()

    // 设置混音音量
    fun setVolume(volume: Int)

    // 加载音频
    fun loadMusic(musicPath: String)
}
