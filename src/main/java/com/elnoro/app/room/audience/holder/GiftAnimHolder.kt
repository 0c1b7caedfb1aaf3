package com.elnoro.app.room.audience.holder

import com.bralefen.R
import com.bralefen.bean.comment.GiftPropertyEffect
import com.bralefen.detail.gift.model.GiftEffectModel
import com.bralefen.detail.gift.RenderGiftInfo
import com.bralefen.proom.effect.EffectAnimPlayer
import com.bralefen.proom.event.EventData
import com.bralefen.proom.holder.BaseViewHolder
import com.bralefen.video_render.IGiftInfo
import com.bralefen.video_render.IGiftLoadListener
import com.bralefen.video_render.IGiftShowListener

/**
 * Plays the big-gift effects of a page one after another on its effect player (the
 * EffectAnimPlayer with id gl2_video_view): each effect's resource comes through the gift cache
 * (downloaded once, then taken from disk) and is shown when the one before has ended or failed.
 */
class GiftAnimHolder : BaseViewHolder() {

    private class Pending(val effect: GiftEffectModel, val isVideo: Boolean)

    private val queue = ArrayDeque<Pending>()
    private var player: EffectAnimPlayer? = null
    private var playing = false

    /** The page's own listener sees each show's start, end and errors. */
    val bigGiftWrapper = Wrapper()

    inner class Wrapper : IGiftShowListener {
        private var listener: IGiftShowListener? = null

        fun setGiftListener(listener: IGiftShowListener?) {
            this.listener = listener
        }

        override fun onShowStart() {
            listener?.onShowStart()
        }

        override fun onShowSuccessed() {
            listener?.onShowSuccessed()
            playNext()
        }

        override fun onGiftBestTime() {
            listener?.onGiftBestTime()
        }

        override fun onShowGiftError(info: IGiftInfo?) {
            listener?.onShowGiftError(info)
            playNext()
        }

        override fun onDownloadFailed(info: IGiftInfo?) {
            listener?.onDownloadFailed(info)
            playNext()
        }
    }

    override fun onCreate(position: Int) {
        player = findViewById<EffectAnimPlayer>(R.id.gl2_video_view)?.apply {
            setGiftListener(bigGiftWrapper)
        }
    }

    /**
     * Queues an effect: a video (mp4) gift or a frame/webm gift; atFront puts it before the
     * waiting ones.
     */
    fun show(effect: GiftPropertyEffect, isVideo: Boolean, atFront: Boolean) {
        show(effect.toEffectModel(), isVideo, atFront)
    }

    /** Queues an effect of a gift-list gift (its property's effect or effectWebm entry). */
    fun show(effect: GiftEffectModel, isVideo: Boolean, atFront: Boolean) {
        val pending = Pending(effect, isVideo)
        if (atFront) queue.addFirst(pending) else queue.addLast(pending)
        if (!playing) {
            playNext()
        }
    }

    fun playGift(effect: GiftPropertyEffect, isVideo: Boolean, atFront: Boolean) {
        show(effect, isVideo, atFront)
    }

    private fun playNext() {
        val next = queue.removeFirstOrNull()
        val view = player
        if (next == null || view == null) {
            playing = false
            return
        }
        playing = true
        RenderGiftInfo(next.effect).loadPng(object : IGiftLoadListener {
            override fun success(info: IGiftInfo, path: String) {
                view.post {
                    if (player !== view) return@post
                    if (next.isVideo) view.showMp4Gift(path, 1) else view.showWebmGift(path, 1)
                }
            }

            override fun fail(info: IGiftInfo) {
                view.post {
                    if (player === view) bigGiftWrapper.onDownloadFailed(info)
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        queue.clear()
        player?.onDestroy()
        player = null
        playing = false
    }

    override fun onHandleRefreshEvent(code: Int, event: EventData?) {
    }
}
