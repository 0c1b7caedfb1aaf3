/*
 * Declares the controls for a live video session: joining a channel, renderers, audio and video
 * switches, the CDN role and publish URL, linking with another room, and beauty effects. It also
 * takes the streaming state from LiveStateCollect. Several methods return an Int whose meaning is
 * left to implementations.
 */
package com.elnoro.chat.roomlive

import android.graphics.Rect
import com.elnoro.chat.roomlive.video.LinkRoomInfo

interface LiveVideoInterface : BeautyInterface, LiveStateCollect {

    fun release()

    fun setLocalVideoEnabled(enabled: Boolean)

    fun setRemoteRenderer(peerId: Int, channel: String): Int

    fun setChannelName(channelName: String)

    val previewRect: Rect

    fun joinChannel(channel: String): Int

    fun initAudioProfile()

    fun applyLinkRoom(linkRoomInfo: LinkRoomInfo)

    fun setLinkState(linkSwitch: Boolean, linkId: String)

    fun setCdnRole(role: Int)

    fun setPublishUrl(publishUrl: String)

    fun setSpeakerOn(enabled: Boolean)

    fun setMicMuted(muted: Boolean)

    fun setVideoEnabled(videoSwitch: Boolean)

    fun startLink(linkInfo: LinkInfo)

    fun setBeautyEffect(
        effectId: Int,
        resourcePath: String?,
        mode: Int,
        paramX: Double,
        paramY: Double,
        paramZ: Double,
        enabled: Boolean
    ): Int
}
