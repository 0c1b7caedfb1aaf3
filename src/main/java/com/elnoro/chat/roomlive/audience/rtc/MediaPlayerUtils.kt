/*
 * Wraps an Agora media player created from the given engine: openUrl opens a URL with endless
 * looping, and the player's state callbacks are turned into RtcListener calls. When opening
 * completes it starts playback and applies the mute flag. When playing starts it calls onPlaying,
 * or onLinkPlaying when the type is 2. On failure it reports an error string the same way. The
 * other observer callbacks only log. release unregisters and destroys the player, after which
 * every call here does nothing because the player reference is null.
 */
package com.elnoro.chat.roomlive.audience.rtc

import com.bralefen.user.UserUtilsLite
import com.elnoro.baselibrary.BaseApp
import com.elnoro.baselibrary.utils.LiveUtils
import com.elnoro.baselibrary.utils.StatisticsUtils
import com.elnoro.baselibrary.utils.log
import com.elnoro.chat.roomlive.audience.listener.RtcListener
import io.agora.mediaplayer.Constants
import io.agora.mediaplayer.IMediaPlayer
import io.agora.mediaplayer.IMediaPlayerObserver
import io.agora.mediaplayer.data.PlayerUpdatedInfo
import io.agora.mediaplayer.data.SrcInfo
import io.agora.rtc2.RtcEngine

/**
 * With a null engine no player is created, so each method becomes a no-op and playerId stays 0. A
 * type of 2 routes callbacks to the link methods; any other value goes to the plain ones.
 */
class MediaPlayerUtils constructor(engine: RtcEngine?, type:Int, rtcListener: RtcListener?) : IMediaPlayerObserver {

    var mediaPlayer: IMediaPlayer? = null
        private set

    private var playerType = 1
    private var listener:RtcListener? = null
    /** Whether the player plays muted once its media is open. */
    var mute = false

    /** The engine's id of this player (0 without an engine). */
    val playerId: Int
        get() = mediaPlayer?.mediaPlayerId ?: 0
    init {
        playerType = type
        listener = rtcListener
        mediaPlayer = engine?.createMediaPlayer()
        mediaPlayer?.setRenderMode(1);
        // Registering is what sends state changes to onPlayerStateChanged; release undoes it
        // before destroying.
        mediaPlayer?.registerPlayerObserver(this);
    }



    fun logStreamInfo() {
        log("MediaPlayerUtils", "getStreamInfo${playerType}:${mediaPlayer?.getStreamInfo(0)}")
        log("MediaPlayerUtils", "getStreamInfo${playerType}:${mediaPlayer?.getStreamInfo(1)}")
    }

    fun release() {
        log("MediaPlayerUtils", "MediaPlayerUtils：onDestroy:$playerType")
        // The listener is cleared first, so a callback that arrives while tearing down reaches no
        // caller.
        listener = null
        mediaPlayer?.unRegisterPlayerObserver(this);
        mediaPlayer?.destroy()
        mediaPlayer = null
    }

    fun openUrl(url:String) {
        log("MediaPlayerUtils", "MediaPlayerUtils：open:$playerType,  ${url}")
        // Playback does not start here: play is issued from onPlayerStateChanged once the state
        // reaches open completed. Opening starts at position 0.
        mediaPlayer?.open(url, 0);
        // A loop count of -1 sets endless looping.
        mediaPlayer?.setLoopCount(-1)
    }

    override fun onAgoraCDNTokenWillExpire() {
        log("MediaPlayerUtils", "onAgoraCDNTokenWillExpire:$playerType")
    }

    override fun onCompleted() {
        log("MediaPlayerUtils", "onCompleted:$playerType")
        listener?.onCompleted()
        // Records a watch-end event tagged with the current anchor id and user id each time the
        // media completes.
        StatisticsUtils.onEvent(BaseApp.getInstance(), "welcome_watch_end_sc" , mapOf("welcome_watch_end_sc___anchorid" to LiveUtils.anchorId,
                "welcome_watch_end_sc___uid" to UserUtilsLite.getUserId()))
    }

    override fun onMetaData(p0: Constants.MediaPlayerMetadataType?, p1: ByteArray?) {
        log("MediaPlayerUtils", "onMetaData:$playerType:$p0,    $p1")
    }

    override fun onPlayBufferUpdated(p0: Long) {
    }

    override fun onPlayerEvent(p0: Constants.MediaPlayerEvent?, p1: Long, p2: String?) {
        log("MediaPlayerUtils", "onPlayerEvent:$playerType:$p0,    $p1,   $p2")
    }

    override fun onPlayerInfoUpdated(p0: PlayerUpdatedInfo?) {
        log("MediaPlayerUtils", "onPlayerInfoUpdated:$playerType:$p0")
    }

    override fun onPlayerSrcInfoChanged(p0: SrcInfo?, p1: SrcInfo?) {
        log("MediaPlayerUtils", "onPlayerSrcInfoChanged:$playerType:$p0,      $p1")
    }

    override fun onPlayerStateChanged(p0: Constants.MediaPlayerState?, p1: Constants.MediaPlayerError?) {
        //播放状态变化回调。你可以通过该回调了解当前播放状态和错误信息
        log("MediaPlayerUtils", "onPlayerStateChanged:$playerType,  ${p0},   ${p1}")
        // Idle and opening are in-between states and trigger no listener call.
        if(p0 == Constants.MediaPlayerState.PLAYER_STATE_IDLE
                ||p0 == Constants.MediaPlayerState.PLAYER_STATE_OPENING){
            return
        }
        if(p0 == Constants.MediaPlayerState.PLAYER_STATE_OPEN_COMPLETED){
            mediaPlayer?.play()
            // The mute field is read only here, so changing it later takes effect only when the
            // next open completes.
            mediaPlayer?.mute(mute)
        }else if(p0 == Constants.MediaPlayerState.PLAYER_STATE_PLAYING){
            if(playerType == 2) {
                listener?.onLinkPlaying()
            }else{
                listener?.onPlaying()
            }
        }else if(p0 == Constants.MediaPlayerState.PLAYER_STATE_FAILED){
            if(playerType == 2) {
                // The message is the prefix plus the error enum name, for example "error2:"
                // followed by that name for a link player.
                listener?.onLinkPlayerError("error2:${p1}")
            }else{
                listener?.onPlayerError("error:${p1}")
            }
        }
    }

    override fun onPositionChanged(p0: Long) {
        log("MediaPlayerUtils", "onPositionChanged:$playerType:$p0")
    }

    override fun onPreloadEvent(p0: String?, p1: Constants.MediaPlayerPreloadEvent?) {
        log("MediaPlayerUtils", "onPreloadEvent:$playerType:$p0,    $p1")
    }
}
