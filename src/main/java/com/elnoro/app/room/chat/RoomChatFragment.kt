/*
 * Shows the room's chat as a vertical RecyclerView built in code, backed by one adapter that the
 * fragment keeps across view rebuilds. appendChat adds a line at the end, or swaps out the last
 * line when that line's replace accepts the new one. It then redraws the whole list and scrolls to
 * the newest line. Each tap on a row, whatever its kind, goes to a ClickDispatcher made with this
 * fragment.
 */
package com.elnoro.app.room.chat

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnoro.app.room.audience.bottom.ClickDispatcher

/**
 * The room's chat lines: each appended line shows at the bottom; a newcomer's greeting (or a
 * folded behaviour) of another user takes the place of the one before it.
 */
class RoomChatFragment : Fragment() {

    /** Whether the room's chat input panel and keyboard show; a tap on the chat asks for both. */
    val viewModel: RoomChatViewModel by activityViewModels()

    /**
     * The adapter is a field of the fragment, not of the view, so its chats stay when the view is
     * destroyed and made again.
     */
    private val adapter = RoomChatAdapter(Color.parseColor("#FFD36E"), object : RoomChatAdapter.Listener {
        override fun onTextChatClick(view: View, chat: RoomChat.TextChat) = ClickDispatcher(this@RoomChatFragment).onClick(view)
        override fun onComingClick(view: View, chat: RoomChat.Coming) = ClickDispatcher(this@RoomChatFragment).onClick(view)
        override fun onUserBehaviorClick(view: View, chat: RoomChat.UserBehavior) = ClickDispatcher(this@RoomChatFragment).onClick(view)
        override fun onGiftChatClick(view: View, chat: RoomChat.SendGiftChat) = ClickDispatcher(this@RoomChatFragment).onClick(view)
        override fun onNoticeChatClick(view: View, chat: RoomChat.SendNoticeChat) = ClickDispatcher(this@RoomChatFragment).onClick(view)
        override fun onHeadlinesClick(view: View, chat: RoomChat.HeadlinesMsg) = ClickDispatcher(this@RoomChatFragment).onClick(view)
        override fun onPraiseChatClick(view: View, chat: RoomChat.RoomPraiseChat) = ClickDispatcher(this@RoomChatFragment).onClick(view)
    })

    /**
     * This is set only between onCreateView and onDestroyView, so appendChat skips scrolling while
     * there is no view.
     */
    private var list: RecyclerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).also {
            it.layoutManager = LinearLayoutManager(inflater.context)
            it.adapter = adapter
            list = it
        }

    override fun onDestroyView() {
        super.onDestroyView()
        list = null
    }

    fun appendChat(chat: RoomChat) {
        val last = adapter.chats.lastOrNull()
        // For example, with the list [A, B] and a new chat C, if B.replace(C) is true the list
        // becomes [A, C]; otherwise it becomes [A, B, C]. An empty list always takes the append
        // branch.
        adapter.chats = if (last != null && last.replace(chat)) adapter.chats.dropLast(1) + chat else adapter.chats + chat
        adapter.notifyDataSetChanged()
        list?.scrollToPosition(adapter.itemCount - 1)
    }
}
