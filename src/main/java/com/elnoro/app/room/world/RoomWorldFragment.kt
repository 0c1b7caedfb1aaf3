package com.elnoro.app.room.world

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.elnoro.app.R
import com.elnoro.app.ktx.awaitLayout
import com.elnoro.app.room.enter.RoomWorldViewModel
import com.elnoro.baselibrary.utils.dpToPx
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.chat.Room.enter.RoomWorld
import com.elnoro.chat.room.enter.RoomWorldAnim

/**
 * The world channel's banner over a room: broadcasts of every room (a big gift, a rank reward, a
 * world red packet) slide across one after another, each for its own display time; tapping the
 * banner tells the listener (the hosting page) which broadcast it is.
 */
class RoomWorldFragment : Fragment() {

    interface Listener {
        fun onWorldClicked(world: RoomWorld?)
    }

    /** The broadcast the banner shows now. */
    var world: RoomWorld? = null
    private val viewModel: RoomWorldViewModel by viewModels()

    fun getListener(): Listener? = parentFragment as? Listener ?: activity as? Listener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_room_world, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val banner = view.findViewById<View>(R.id.world_banner)!!
        banner.setOnClickListener(RoomWorldClickListener(this, RoomWorldClickListener.Kind.LIBRARY))
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.roomWorldFlow.collect { next ->
                world = next
                val (avatar, text, seconds) = when (next) {
                    is RoomWorld.RoomWorldInfo -> Triple(next.avatar,
                        next.text?.takeIf { it.isNotEmpty() } ?: "${next.senderName} 送给 ${next.receiverName} ${next.giftName}",
                        next.worldDuration)
                    is RoomWorld.RoomRankWorldInfo -> Triple(next.avatar, next.text.orEmpty(), next.duration)
                    is RoomWorld.RedPacketWorldInfo -> Triple(next.avatar, next.content.orEmpty(), next.options?.duration ?: 10)
                }
                val avatarView = banner.findViewById<ImageView>(R.id.world_avatar)!!
                if (!avatar.isNullOrEmpty()) avatarView.loadImage(context, avatar) else avatarView.setImageDrawable(null)
                banner.findViewById<TextView>(R.id.tv_count_down)!!.text = text
                banner.visibility = View.VISIBLE
                banner.awaitLayout()
                val total = seconds.coerceAtLeast(2) * 1000L
                RoomWorldAnim(banner, dpToPx(12).toFloat(), total - 1000L, total).playAndAwait()
                banner.visibility = View.INVISIBLE
                world = null
            }
        }
    }

    /** A broadcast of the world channel: it waits its turn on the banner. */
    fun showWorld(value: RoomWorld) {
        viewModel.roomWorldFlow.tryEmit(value)
    }
}
