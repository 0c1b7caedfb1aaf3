/*
 * Wraps one lazily built MediaPlayer that plays sound from an AssetFileDescriptor. playAudio
 * resets the player, sets the descriptor's byte range as the source and prepares asynchronously.
 * The prepared callback then starts playback, so sound begins only once preparation finishes. The
 * player's own callbacks forward to the three listener fields.
 */
package com.bralefen.imchat.audio

import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import com.engine.logfile.LogManagerLite
import com.bralefen.env.AppEnvLite
import com.bralefen.utils.ToastUtils
import kotlin.jvm.JvmOverloads

class ImAudioPlayer @JvmOverloads constructor(private val isLoop:Boolean = false) {

    private var mCurrentPlayPath: AssetFileDescriptor? = null


    /**
     * The callbacks read the listener fields when they fire, so listeners set after creation still
     * take effect.
     */
    private val mMediaPlayer: MediaPlayer by lazy {
        val player = MediaPlayer()
        player.setOnCompletionListener {
            this.onCompletionListener?.onCompletion(it)
        }
        player.setOnErrorListener { mp, what, extra ->
            this.onErrorListener?.onError(mp, what, extra)
            LogManagerLite.getInstance().log(TAG, "media player error, what:${what}, extra:${extra}")
            // Returning false marks the error unhandled, so MediaPlayer also calls the completion
            // listener.
            false
        }
        player.setOnPreparedListener {
            this.onPrepareListener?.onPrepared(it)
            try {
                mMediaPlayer.start()
                player.isLooping = isLoop
            } catch (e: Exception) {
                // A start failure reaches the error listener with what and extra both -1.
                this.onErrorListener?.onError(it, -1, -1)
                ToastUtils.showToastInCenter(AppEnvLite.getContext(), "准备播放失败", false)
                LogManagerLite.getInstance().log(TAG, "media player onPrepared" + e.message)
            }
        }

        player
    }

    var onCompletionListener: MediaPlayer.OnCompletionListener? = null
    var onPrepareListener: MediaPlayer.OnPreparedListener? = null
    var onErrorListener: MediaPlayer.OnErrorListener? = null

    fun playAudio(audioPath:AssetFileDescriptor) {
        mCurrentPlayPath = audioPath
        try {
            // Reset returns the player to idle, so a new source can be set while another is loaded
            // or playing.
            mMediaPlayer.reset()
            mMediaPlayer.setDataSource(audioPath.fileDescriptor,audioPath.startOffset,audioPath.length)
            mMediaPlayer.prepareAsync()
        } catch (e: Exception) {
            ToastUtils.showToastInCenter(AppEnvLite.getContext(), "播放失败", false)
            LogManagerLite.getInstance().log(TAG, "playAudio exception: " + e.message)
        }
    }

    fun release(){
        mMediaPlayer.release()
    }

    @JvmOverloads
    public fun stopAudio() {
        try {
            // Stop then reset returns the player to idle; exceptions here are only logged.
            mMediaPlayer.stop()
            mMediaPlayer.reset()
        } catch (e: Exception) {
            LogManagerLite.getInstance().log(TAG, "stopAudio exception: " + e.message)
        }
    }
}
