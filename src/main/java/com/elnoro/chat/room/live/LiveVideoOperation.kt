/*
 * Declares live video controls: stop playback, restart playback, and switch camera.
 */
package com.elnoro.chat.room.live

interface LiveVideoOperation {
    /**
     * 关闭视频
     */
    fun stopPlayback()

    /**
     * 重新打开视频
     */
    fun startPlayback()

    /**
     * 切换摄像头
     */
    fun switchCamera()
}
