package com.elnoro.huajiaoplay

import com.elnoro.baselibrary.utils.printLog

/**
 * Every callback only logs under tag, so subclasses override just the events they need.
 */
open class SimplePlayStateListener(private val tag :String = "PlayStateListener") :BaseBralefenPlayView.OnPlayStateListener {

    /**
     * Video playback completed
     * 视频播放完成
     */
    open fun onPlayComplete() {
        printLog(tag, "onPlayCompelete() called")
    }

    open fun onProgress(total: Int, progress: Int) {
        printLog(tag, "onProgress() called with: total = $total, progress = $progress")
    }

    /**
     * 视频首帧
     */

    open fun onPlayFirstFrame() {
        printLog(tag, "onPlayFirstFrame")
    }


    /**
     * When the playback is stuck, it starts to cache the callback
     * 当播放卡住时开始缓存的回调
     */
    override fun onBufferingStart() {
        printLog(tag, "onBufferingStart() called")
    }

    /**
     * When stutter or seek back, it is called when cache completes
     * 播放卡主或者seek后恢复，则缓存完成时回调
     */
    override fun onBufferingStop() {
        printLog(tag, "onBufferingStop() called")
    }

    /**
     * 视频大小发生改变
     */
    open fun onVideoSizeChanged(width: Int, height: Int) {
        printLog(tag, "onVideoSizeChanged() called with: width = $width, height = $height")
    }
}
