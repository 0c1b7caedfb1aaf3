package com.elnoro.blindmatchnew.delivery

/**
 * One state value covers both the recording and the playback phases.
 */
enum class AudioState {
    NORMAL,       // 初始状态
    RECORDING,    // 录音中
    RECORDEND,    // 录音结束
    PLAYING       // 播放中
}
