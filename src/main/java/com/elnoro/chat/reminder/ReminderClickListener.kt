package com.elnoro.chat.reminder

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.elnoro.chat.callcommon.CallApp
import com.elnoro.chat.entity.entity.UserEntity
import com.elnoro.chat.socials.closefriend.CloseFriendsViewHolder
import com.elnoro.chat.room.battle.RoomBattleApp

/**
 * Clicks told apart by [action]: 6 an intimate friend row ([target] is the row's listener,
 * [source] its holder), which opens the chat with that friend; 2 the voice PK's jump to the other
 * room ([source] its prid), which opens that room; 9 the greet button of the voice
 * match page's end panel ([source] the matched user), which opens the chat with that user.
 */
class ReminderClickListener(private val target: Any, private val source: Any?, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        Tracker.onClick(v)
        when (action) {
            6 -> (target as CloseFriendsViewHolder.Listener).onItemClick((source as CloseFriendsViewHolder).bindingAdapterPosition)
            2 -> RoomBattleApp.impl.openAudienceRoom(v.context, source as String)
            9 -> (source as UserEntity?)?.uid?.let { CallApp.callInterface.join(v.context, it) }
        }
    }
}
