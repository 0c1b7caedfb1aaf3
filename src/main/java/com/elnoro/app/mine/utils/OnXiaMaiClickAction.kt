/*
 * Click action that issues a leave-mic statistics event, then calls LinkEndToUserUtils.linkEnd for
 * the link. It passes OnXiaMaiSuccess for this user name and OnXiaMaiError as the callbacks.
 */
package com.elnoro.app.mine.utils

import android.content.Context
import com.bralefen.user.UserUtils
import com.elnoro.baselibrary.utils.StatisticsUtils

internal class OnXiaMaiClickAction(
    private val context: Context,
    private val roomId: String?,
    private val linkId: String?,
    private val userName: String
) : () -> Unit {
    override fun invoke() {
        val myUid = UserUtils.getUser().uid
        StatisticsUtils.trackEvent(
            context,
            "audroom_leavemicpop_ck",
            arrayOf(
                "audroom_leavemicpop_ck___roomid" to roomId,
                "audroom_leavemicpop_ck___uid" to myUid,
                "audroom_leavemicpop_ck___btn" to ""
            ).toMap()
        )
        // A null linkId is passed as an empty string. The second argument is always the literal
        // "1".
        LinkEndToUserUtils.linkEnd(linkId ?: "", "1", OnXiaMaiSuccess(userName), OnXiaMaiError)
    }
}
