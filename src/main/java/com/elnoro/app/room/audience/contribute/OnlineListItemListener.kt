/*
 * Handles taps on a list of online users. A tap on a child view of a row logs a statistics event
 * and sends a mic invitation for that row's user. A tap on the row itself works only when the room
 * has a prid: it finds the user's seat in the fragment's seats, reads the admin flag and logs an
 * event. It then opens the mini user card for that user and pops the fragment.
 */
package com.elnoro.app.room.audience.contribute

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.bralefen.bean.AuchorBean
import com.bralefen.bean.AuchorMeBean
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.mine.utils.MiniUserInfoUtils
import com.elnoro.app.room.live.proom.SealedProomSeat
import com.elnoro.baselibrary.utils.StatisticsUtils

@Suppress("UNUSED_PARAMETER")
class OnlineListItemListener(private val fragment: OnlineListFragment, from: Int) :
    OnItemClickListener, OnItemChildClickListener {

    /**
     * The user is read from fragment.adapter.data, not from the adapter parameter. Both callbacks
     * given to inviteOnMic are empty, so success and failure lead to nothing here.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        StatisticsUtils.onEvent(
            fragment.requireContext(), "audroom_online_panel_ck", mapOf(
                "audroom_online_panel_ck___roomid" to fragment.args?.prid,
                "audroom_online_panel_ck___uid" to UserUtilsLite.getUserId(),
                "audroom_online_panel_ck___btn" to "邀请上麦",
                "audroom_online_panel_ck___people" to (fragment.adapter.data[position] as AuchorMeBean).uid,
                "audroom_online_panel_ck___role" to "厅管"
            )
        )
        // If args or prid is null, an empty string goes out as the room id.
        MiniUserInfoUtils.inviteOnMic(
            fragment.args?.prid ?: "", (fragment.adapter.data[position] as AuchorMeBean).uid,
            { }, { }
        )

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast assumes every row is an AuchorMeBean; a row of any other type throws here.
        val bean: AuchorBean = adapter.data[position] as AuchorMeBean

        var data: SealedProomSeat.ProomSeat? = null
        var isAdmin = false

        // With no prid, data stays null and isAdmin stays false, no event is logged, and the card
        // still opens.
        if (!fragment.args?.prid.isNullOrEmpty()) {
            fragment.args?.seats?.forEach {
                // The scan keeps the last seat whose seatUid matches, so with duplicates the later
                // seat wins; with no match data stays null.
                if (bean.uid == it.seatUid) {
                    data = it
                }
            }
            isAdmin = fragment.args?.isProomAdmin ?: false
            StatisticsUtils.onEvent(
                fragment.requireContext(), "audroom_online_panel_ck", mapOf(
                    "audroom_online_panel_ck___roomid" to fragment.args?.prid,
                    "audroom_online_panel_ck___uid" to UserUtilsLite.getUserId(),
                    "audroom_online_panel_ck___btn" to "用户头像昵称区",
                    "audroom_online_panel_ck___people" to bean.uid,
                    "audroom_online_panel_ck___role" to if (isAdmin) {
                        "厅管"
                    } else {
                        "其他"
                    }
                )
            )
        }

        MiniUserInfoUtils.showMiniUserInfo(
            fragment.requireContext(), bean.uid, fragment.liveId, fragment.anchorId,
            prid = fragment.args?.prid, isProomAdmin = isAdmin, seat = data
        )
        // The panel is popped right after the card is asked to show.
        fragment.pop()
    }
}
