package com.elnoro.app.room.live.proom

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.elnoro.app.App
import com.elnoro.chat.callcommon.CallViewModel
import com.elnoro.chat.room.vipseat.VipSeatEvent
import com.elnoro.chat.room.vipseat.VipSeatFragment
import com.elnoro.chat.socials.closefriend.CloseFriendsFragment
import com.elnoro.chat.videocall.VideoCallActivity
import com.elnoro.chat.voicecall.VoiceCallActivity

/**
 * Clicks on a page's views, told apart by [action]: 0x10 the room's VIP seat (the empty seat's
 * terms, leaving it for its sitter, or taking it from them for anyone else), 20 the empty intimate friends list's button
 * (loads the list again), 21 the floating call window (opens the call's screen again).
 */
class FragmentClickListener(private val target: Any, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        Tracker.onClick(v)
        when (action) {
            0x10 -> (target as VipSeatFragment).viewModel.run {
                val seat = seatInfo.value
                emitEvents(
                    when {
                        seat == null -> VipSeatEvent.ShowSeatInfo
                        seat.uid == uid -> VipSeatEvent.ShowLeaveVipDialog
                        else -> VipSeatEvent.ShowBattleDialogEvent(seat.uid, uid)
                    }
                )
            }
            20 -> (target as CloseFriendsFragment).refreshList()
            21 -> (target as? CallViewModel)?.let { model ->
                val context = App.instance.weakCurrentActivity ?: v.context
                if (model.callType.publishVideo()) VideoCallActivity.start(context, model.args)
                else VoiceCallActivity.start(context, model.args)
            }
        }
    }
}
