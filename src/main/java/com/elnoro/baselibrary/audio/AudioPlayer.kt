package com.elnoro.baselibrary.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper

/**
 * Plays one audio file or URL at a time through MediaPlayer and reports to [onPlayListener]:
 * prepared, the position every 500 ms while playing, completion, errors, and a stop before the
 * end as an interrupt.
 */
class AudioPlayer(context: Context, private var path: String?, var onPlayListener: OnPlayListener?) {
    private var player: MediaPlayer? = null
    private val handler = Handler(Looper.getMainLooper())
    private val progress = object : Runnable {
        override fun run() {
            val p = player ?: return
            onPlayListener?.onPlaying(p.currentPosition.toLong())
            handler.postDelayed(this, 500)
        }
    }

    val isPlaying: Boolean get() = player?.isPlaying == true

    fun setDataSource(path: String?) {
        this.path = path
    }

    /** Starts [path] from the beginning on the given audio stream type. */
    @Suppress("DEPRECATION")
    fun start(streamType: Int) {
        release()
        val p = MediaPlayer()
        player = p
        try {
            p.setAudioAttributes(AudioAttributes.Builder().setLegacyStreamType(streamType).build())
            p.setDataSource(path)
            p.setOnPreparedListener {
                onPlayListener?.onPrepared()
                it.start()
                handler.post(progress)
            }
            p.setOnCompletionListener {
                release()
                onPlayListener?.onCompletion()
            }
            p.setOnErrorListener { _, what, extra ->
                release()
                onPlayListener?.onError("what=$what, extra=$extra")
                true
            }
            p.prepareAsync()
        } catch (e: Exception) {
            release()
            onPlayListener?.onError(e.message)
        }
    }

    fun play(streamType: Int) = start(streamType)

    fun seekTo(position: Int) {
        player?.seekTo(position)
    }

    fun stop() {
        if (player != null) {
            release()
            onPlayListener?.onInterrupt()
        }
    }

    private fun release() {
        handler.removeCallbacks(progress)
        player?.release()
        player = null
    }
}
