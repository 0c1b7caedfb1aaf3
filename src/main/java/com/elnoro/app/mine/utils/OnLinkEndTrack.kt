/*
 * Sends only the leave-room statistics event that OnLinkEndClickAction also issues, with the room
 * id, the current user id and an empty button field. It makes no request.
 */
package com.elnoro.app.mine.utils

import android.content.Context
import com.bralefen.user.UserUtils
import com.elnoro.baselibrary.utils.StatisticsUtils

internal class OnLinkEndTrack(
    private val context: Context,
    private val roomId: String?
) : () -> Unit {

    override fun invoke() {
        val myUid = UserUtils.getUser().uid
        StatisticsUtils.trackEvent(
            context,
            "audroom_leaveroompop_ck",
            arrayOf(
                "audroom_leaveroompop_ck___roomid" to roomId,
                "audroom_leaveroompop_ck___uid" to myUid,
                "audroom_leaveroompop_ck___btn" to ""
            ).toMap()
        )
    }
}
