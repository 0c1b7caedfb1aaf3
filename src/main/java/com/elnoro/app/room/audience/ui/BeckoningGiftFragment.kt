/*
 * Plays queued beckoning chat events as gift animations one at a time, and for match events fades
 * in the two matched users' avatars and names. handleBeckoningChats records tracking for each
 * item, waits for the frame layout to be laid out, enqueues the items and calls playNextGift.
 * playNextGift takes one item under an AtomicBoolean guard, passes its effect fields to the
 * GiftAnimHolder and starts a 10-second watchdog. The IGiftShowListener callbacks cancel the
 * watchdog when the show starts, or clear the running flag and advance the queue on success,
 * download failure or show error. onViewCreated builds the player and holder before anything
 * plays, and onDestroy clears the queue and tears them down.
 */
package com.elnoro.app.room.audience.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bralefen.bean.comment.GiftPropertyEffect
import com.bralefen.proom.effect.EffectAnimPlayer
import com.bralefen.proom.model.GiftModel
import com.bralefen.video_render.IGiftInfo
import com.bralefen.video_render.IGiftShowListener
import com.bralefen.video_render.views.RenderTextureView
import com.elnoro.app.ktx.awaitLayout
import com.elnoro.app.room.audience.holder.GiftAnimHolder
import com.elnoro.app.room.chat.RoomChat.RoomBeckoningChat
import com.elnoro.app.room.chat.RoomUserName
import com.elnoro.baselibrary.extension.hide
import com.elnoro.baselibrary.extension.show
import com.elnoro.baselibrary.utils.LiveUtils
import com.elnoro.baselibrary.utils.QueueUtils
import com.elnoro.baselibrary.utils.log
import com.elnoro.chat.databinding.FragmentBeckoninggiftBinding
import com.elnoro.chat.ld.LdElnoro
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

class BeckoningGiftFragment : Fragment(), IGiftShowListener {
    private var binding: FragmentBeckoninggiftBinding? = null

    /**
     * Pending chats: handleBeckoningChats fills this under a lock and playNextGift drains it one
     * item per animation.
     */
    private val chatQueue: QueueUtils<RoomBeckoningChat> = QueueUtils()

    /**
     * True from the moment an item is polled until a finishing callback or the watchdog releases
     * it, so only one animation plays at a time.
     */
    private var animRunning = AtomicBoolean(false)

    private var animHolder: GiftAnimHolder? = null

    /**
     * Watchdog for the current item; each play replaces it and onShowStart cancels it.
     */
    private var animJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var retView: View? = null
        binding = FragmentBeckoninggiftBinding.inflate(inflater, container, false).apply {
            retView = this.root
        }
        return retView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            //加入礼物动画播放器
            val videoPlayer = EffectAnimPlayer(requireContext())
            // The fixed id lets onDestroy find the player again before it removes the frame's
            // children.
            videoPlayer.id = com.netease.biz_live.R.id.gl2_video_view
            // Adding at indices 0 and 1 places the player and its texture view beneath the
            // children already in the layout, so avatars and names draw on top.
            frameLayout.addView(
                videoPlayer,
                0,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
            //播放器渲染用的TextureView
            val textureView = RenderTextureView(requireContext())
            frameLayout.addView(
                textureView,
                1,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
            videoPlayer.setTextureView(textureView)

            // The holder is only built when none exists; it is bound to this frame layout and
            // reports playback events back to this fragment.
            if (animHolder == null) {
                animHolder = GiftAnimHolder().apply {
                    bindGiftModel(GiftModel())
                    bindView(frameLayout)
                    onCreate(DEFAULT_INDEX)
                }
                //设置播放礼物回调
                animHolder?.bigGiftWrapper?.setGiftListener(this@BeckoningGiftFragment)
            }
        }
    }

    fun bindGiftUsers(users: List<RoomUserName>? = null) {
        binding?.apply {
            // Null or empty hides all four views; playNextGift calls this with null to clear the
            // previous pair.
            if (users == null || users.isEmpty()) {
                hide(this.firstImage)
                hide(this.secondImage)
                hide(this.firstText)
                hide(this.secondText)
            } else {
                show(this.firstImage)
                show(this.secondImage)
                show(this.firstText)
                show(this.secondText)
                val left_avatar = users[0].avatar
                val left_name = users[0].nickname
                // With a single user, the second slot stays visible but gets empty avatar and name
                // strings.
                val right_avatar = if (users.size > 1) {
                    users[1].avatar
                } else {
                    ""
                }
                val right_name = if (users.size > 1) {
                    users[1].nickname
                } else {
                    ""
                }
                com.elnoro.baselibrary.utils.loadImage(
                    this.firstImage,
                    context,
                    left_avatar,
                    com.bralefen.R.drawable.ic_default_avatar
                )
                this.firstText.text = left_name
                com.elnoro.baselibrary.utils.loadImage(
                    this.secondImage,
                    context,
                    right_avatar,
                    com.bralefen.R.drawable.ic_default_avatar
                )
                this.secondText.text = right_name

                // Each view starts fully transparent and fades to opaque over 1000 ms.
                this.firstImage.alpha = 0f
                this.firstImage.animate().alpha(1f).setDuration(1000).start()
                this.secondImage.alpha = 0f
                this.secondImage.animate().alpha(1f).setDuration(1000).start()
                this.firstText.alpha = 0f
                this.firstText.animate().alpha(1f).setDuration(1000).start()
                this.secondText.alpha = 0f
                this.secondText.animate().alpha(1f).setDuration(1000).start()
            }
        }
    }

    fun playNextGift() {
        // The pair is hidden on every call, even when an animation is already running and the call
        // returns early.
        bindGiftUsers(null)

        // This is only a fast exit. The compareAndSet inside the coroutine is the real claim,
        // because two launches can both pass this check before either one runs.
        if (animRunning.get()) return

        lifecycleScope.launchWhenResumed {
            //标记动画播放中
            if (!animRunning.compareAndSet(false, true)) return@launchWhenResumed
            // An empty queue releases the flag, so the next enqueue can start playback again.
            val next = chatQueue.poll() ?: run {
                animRunning.set(false)
                return@launchWhenResumed
            }

            val users = next.userName

            // Match items wait 1.5 s before showing the pair. Other types play with the user views
            // left hidden.
            if (next.type == "match") {
                delay(1500)
                bindGiftUsers(users)
            }
            log(this, "animDoing:$next")
            val gifts = GiftPropertyEffect()
            gifts.let {
                it.ext = next.ext
                it.url = next.url
                it.ver = next.ver
                it.md5 = next.md5
                animHolder?.playGift(it, true, false)
            }

            // If onShowStart does not arrive within 10 s, for example because a download hangs,
            // the flag is cleared and the next item is tried, so the queue cannot stall.
            animJob?.cancel()
            animJob = lifecycleScope.launch {
                delay(10000)
                log(this, "10秒动画没有播放成功")
                animRunning.set(false)
                playNextGift()
            }
        }
    }

    /**
     * Match and level_up items each send their own tracking event. Items of any other type are not
     * tracked but are still queued and played.
     */
    fun handleBeckoningChats(items: List<RoomBeckoningChat>, gameId: String?) {
        log(this, "roomBeckoningChat:$items")

        lifecycleScope.launchWhenResumed {
            items.forEach {
                if (it.type == "match") {
                    LdElnoro.track(
                        requireContext(), "heartbeat_mate_sc",
                        mapOf(
                            "roomid" to LiveUtils.roomId,
                            "gameid" to gameId,
                            "mateuid" to it.userName?.mapNotNull { user: RoomUserName -> user.uid }
                        )
                    )
                } else if (it.type == "level_up") {

                    LdElnoro.track(
                        requireContext(), "heartbeat_date_sc",
                        mapOf(
                            "roomid" to LiveUtils.roomId,
                            "gameid" to gameId,
                            "mateuid" to it.userName?.mapNotNull { user: RoomUserName -> user.uid },
                            "giftid" to it.ver
                        )
                    )
                }
            }

            // Queuing waits until the frame has been laid out, so the first animation starts in
            // sized views.
            binding?.frameLayout?.awaitLayout()

            // The batch is offered under the queue's lock, so a whole list goes in together.
            synchronized(chatQueue) {
                items.forEach {
                    chatQueue.queue?.offer(it)
                }
            }

            playNextGift()
        }
    }

    override fun onDestroy() {
        // Dropping pending items means no callback arriving after destruction can start another
        // item.
        chatQueue.queue?.clear()
        binding?.apply {
            animHolder?.onDestroy()
            animHolder = null

            // The frame's children are removed only when the player is found by its id.
            val videoPlayer = frameLayout.findViewById<EffectAnimPlayer>(com.netease.biz_live.R.id.gl2_video_view)
            if (videoPlayer != null) {
                frameLayout.removeAllViews()
            }
        }
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    //接下来各个监听的处理方式
    override fun onDownloadFailed(info: IGiftInfo?) {
        // Failure paths release the flag and advance, so one bad item does not block the ones
        // behind it.
        log(this@BeckoningGiftFragment, "onDownloadFailed")
        animRunning.set(false)
        playNextGift()
    }

    override fun onGiftBestTime() {
        log(this@BeckoningGiftFragment, "onGiftBestTime")
    }

    override fun onShowGiftError(info: IGiftInfo?) {
        log(this@BeckoningGiftFragment, "onShowGiftError")
        animRunning.set(false)
        playNextGift()
    }

    override fun onShowStart() {
        log(this@BeckoningGiftFragment, "onShowStart")
        // Once the show has started, only the success or error callbacks move the queue on.
        animJob?.cancel()
    }

    override fun onShowSuccessed() {
        log(this@BeckoningGiftFragment, "onShowSuccessed")
        // A finished show frees the flag and immediately tries the next queued item.
        animRunning.set(false)
        playNextGift()
    }}
