package com.elnoro.chat.roomlive.audience.rtc

import android.content.Context
import android.view.View
import com.bralefen.user.UserUtilsLite
import com.elnoro.chat.roomlive.audience.listener.RtcListener
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import io.agora.rtc2.video.VideoCanvas

/**
 * A screen's RTC engine for playing media streams: [rtcEngine] makes the players, [bindView]
 * shows a player's picture in a view. Player states reach [listener] through the players.
 */
class RtcEngineUtils(context: Context, val listener: RtcListener) {

    val rtcEngine: RtcEngine? = RtcEngine.create(RtcEngineConfig().apply {
        mContext = context.applicationContext
        mAppId = UserUtilsLite.getUserAgoraId()
        mEventHandler = object : IRtcEngineEventHandler() {}
    })

    /** The room's stream and its backup, and a link member's stream (type 2), while they play. */
    var mediaPlayer: MediaPlayerUtils? = null
    var backupPlayer: MediaPlayerUtils? = null
    var mediaPlayer2: MediaPlayerUtils? = null

    /** Renders [player]'s video (media-player source, type 4) in [view]. */
    fun bindView(player: MediaPlayerUtils?, view: View) {
        rtcEngine?.setupLocalVideo(VideoCanvas(view, 1, 0, 4, player?.playerId ?: 0, 0))
    }
}
