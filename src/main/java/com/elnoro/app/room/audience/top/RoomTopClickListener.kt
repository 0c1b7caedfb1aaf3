package com.elnoro.app.room.audience.top

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.elnoro.app.room.live.proom.PRoomViewModel
import com.elnoro.app.room.live.proom.ProomEntryEntity
import com.elnoro.app.room.live.proom.ProomEvent
import com.elnoro.app.room.live.proom.ProomGameDialogFragment
import com.elnoro.app.mine.utils.MiniGuardChargeUtils
import com.elnoro.app.mine.utils.MiniOnlineUserUtils
import com.elnoro.app.room.audience.list.MiniTopListUtils
import com.elnoro.fansgroup.FansGroupDialog
import com.elnoro.chat.room.battle.RoomBattleApp
import com.elnoro.app.room.audience.bottom.AudienceMoreFragment
import com.elnoro.app.room.live.proom.sync.GameItem

/**
 * The taps of the room's top bar; index names the view: 0 follow the anchor, 1 collect the voice
 * room, 2 join the anchor's fans club and 3 the club joined (both open the club's sheet), 4 the
 * anchor's portrait (its mini card), 5 the guard entry (the anchor's guard panel), 6 the viewer count
 * (the room's online panel). On the act bar (RoomTopActFragment) the hat game icon (1) is the hat
 * game's switch, the voice PK button (2) opens the PK's page, the rank buttons (3, 4) and the
 * hour rank entry (5) open the anchor's rank dialog, and the voice room's game button (6) has its page
 * show the room's game.
 */
class RoomTopClickListener(private val fragment: Fragment, private val index: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (fragment is RoomTopActFragment) {
            val anchorId = fragment.topListener?.getAudience()?.anchorId ?: return
            if (index in 3..5) MiniTopListUtils.show(fragment.requireActivity(), anchorId)
            if (index == 2) RoomBattleApp.impl.openBattlePage(fragment.requireActivity())
            val proom = fragment.topListener?.getAudience()?.proom as? ProomEntryEntity
            if (index == 6 && proom != null) {
                val args = ProomGameDialogFragment.Companion.ProomGameDialogArgs(proom.help_title.orEmpty(), proom.help_content.orEmpty())
                ViewModelProvider(fragment.requireParentFragment()).get(PRoomViewModel::class.java).events.tryEmit(ProomEvent.GameDialogEvent(args))
            }
            if (index == 1) (fragment.topListener as? AudienceMoreFragment.Listener)?.onGameClick(GameItem.P_HAT_CHAMPION)
            return
        }
        val top = fragment as? RoomTopFragment ?: return
        val audience = top.listener?.getAudience() ?: return
        when (index) {
            0 -> {
                top.updateFollowState(false)
                top.roomTopFocusClickListener(audience)
            }
            1 -> top.updateCollect(audience.proomConfig?.proomId)
            2, 3 -> FansGroupDialog.show(top.requireActivity() as AppCompatActivity, audience.anchorId)
            4 -> top.listener?.showMiniUser(audience.anchorId)
            5 -> MiniGuardChargeUtils().show(top.requireActivity() as AppCompatActivity, audience.anchorId,
                audience.auchor?.nickname.orEmpty())
            6 -> MiniOnlineUserUtils.showOnlineUsers(top.requireActivity(), audience.live_id.orEmpty(), audience.anchorId,
                audience.proomConfig?.proomId.orEmpty())
        }
    }
}
