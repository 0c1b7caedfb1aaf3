/*
 * Keeps one shared AudioPlayer and maps string keys to start and stop listeners. initAudioPlay
 * must run first, because playback calls skip a null player. startPlayback remembers the key,
 * while stopPlayback, completion and errors notify that key's listener and stop the player.
 */
package com.elnoro.baselibrary.audio

import com.elnoro.KtxApp
import com.elnoro.baselibrary.utils.printLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AudioPlayerUtils {

    interface OnAudioListener {
        fun start()
        fun stop()
    }

    /**
     * Set by startPlayback, then read and cleared by stopPlayback to pick which listener receives
     * stop.
     */
    var currentKey: String = ""
    val listeners = HashMap<String, OnAudioListener>()
    var player: AudioPlayer? = null

    @Synchronized
    fun initAudioPlay(key: String, path: String) {
        printLog("AudioPlayerUtils", "initAudioPlay:$key , $path")
        // The first call builds the player with this path; later calls stop the current track and
        // swap in the new data source.
        if (player == null) {
            // 初始化
            player = AudioPlayer(KtxApp.Companion.getContext(), path, object : OnPlayListener {
                // Completion and errors both go through stopPlayback, so the active listener
                // learns that playback ended.
                override fun onCompletion() {
                    printLog("AudioPlayerUtils", "onCompletion")
                    stopPlayback()
                }

                override fun onError(message: String?) {
                    printLog("AudioPlayerUtils", "onError:$message")
                    stopPlayback()
                }

                override fun onInterrupt() {
                    printLog("AudioPlayerUtils", "onInterrupt")
                }

                override fun onPlaying(time: Long) {
                    printLog("AudioPlayerUtils", "onPlaying$time")
                }

                override fun onPrepared() {
                    printLog("AudioPlayerUtils", "onPrepared")
                }
            })
        } else {
            // 停止播放
            stopPlayback()
            // 下一个
            player?.setDataSource(path)
        }
    }

    fun release() {
        stopPlayback()
        listeners.clear()
        // Dropping the player makes the next initAudioPlay build a new one.
        player = null
    }

    fun registerListener(key: String, listener: OnAudioListener) {
        listeners[key] = listener
    }

    @Synchronized
    fun startPlayback(key: String, lifecycleScope: CoroutineScope) {
    currentKey = key
    lifecycleScope.launch(Dispatchers.IO) {
        player?.start(3)
        // The listener is called on the main thread after start returns on the IO dispatcher.
        withContext(Dispatchers.Main) {
            listeners[key]?.start()
        }
    }
}


    @Synchronized
    fun stopPlayback() {
        val key = currentKey
        currentKey = ""
        listeners[key]?.stop()
        player?.stop()
    }
}
