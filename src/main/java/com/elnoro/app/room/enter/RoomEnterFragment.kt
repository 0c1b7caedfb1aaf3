package com.elnoro.app.room.enter

import com.elnoro.app.room.audience.bottom.ClickDispatcher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.elnoro.app.R
import com.elnoro.app.ktx.awaitEnd
import com.elnoro.app.ktx.awaitLayout
import com.elnoro.baselibrary.utils.dpToPx
import com.elnoro.chat.Room.enter.RoomEnter
import com.elnoro.chat.Room.enter.RoomEnterAnim
import com.elnoro.chat.Room.enter.RoomEnterViewModel
import kotlinx.coroutines.launch

/**
 * The room's entry banners: a user whose entry flies on screen (a mount, a high level) slides
 * across the room with their greeting, one after another; tapping the banner tells the listener
 * whose it is.
 */
class RoomEnterFragment : Fragment() {

    interface Listener {
        fun onEnterRoomClick(enter: RoomEnter?)
    }

    var listener: Listener? = null
    /** The entry the banner shows now. */
    var enterData: RoomEnter? = null
    private val viewModel: RoomEnterViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_room_enter, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val banner = view.findViewById<View>(R.id.enter_banner)!!
        banner.setOnClickListener(ClickDispatcher(this))
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.enterEvents.collect { enter ->
                enterData = enter
                banner.findViewById<TextView>(R.id.enter_text)!!.text = when (enter) {
                    is RoomEnter.MountEnter -> enter.text
                    else -> enter.user.nickname + " " + (enter as? RoomEnter.HighLevelEnter)?.text.orEmpty() +
                        (enter as? RoomEnter.BigHighLevelEnter)?.text.orEmpty()
                }
                banner.visibility = View.VISIBLE
                banner.awaitLayout()
                RoomEnterAnim(banner, dpToPx(12).toFloat(), 0f, ANIM_DURATION).animator.apply { start() }.awaitEnd()
                banner.visibility = View.INVISIBLE
                enterData = null
            }
        }
    }

    /** An entry that flies on screen, queued for the banner. */
    suspend fun showEnter(enter: RoomEnter) {
        viewModel.enterEvents.emit(enter)
    }

    companion object {
        const val ANIM_DURATION = 5000L
    }
}
