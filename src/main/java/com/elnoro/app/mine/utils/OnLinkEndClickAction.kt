/*
 * Click action that issues a leave-room statistics event, then queues a POST to the kick-out-room
 * endpoint naming one target user in one room. The reply goes to KickOutRoomToUserModelRequest,
 * which wraps OnLinkEndSuccess. That callback toasts the outcome and calls the refresh only on
 * errno 0.
 */
package com.elnoro.app.mine.utils

import android.content.Context
import com.bralefen.network.HttpClient
import com.bralefen.network.HttpConstant
import com.bralefen.network.HttpRequest
import com.bralefen.network.Request.ModelRequest
import com.lidroid.xutils.BaseBean
import com.bralefen.user.UserUtils
import com.elnoro.baselibrary.utils.StatisticsUtils

class OnLinkEndClickAction(
    private val context: Context,
    private val roomId: String?,
    private val userId: String,
    private val userName: String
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
        HttpClient.addRequest(
            ModelRequest<BaseBean>(
                HttpRequest.POST,
                HttpConstant.VoiceRoom.kickOutRoom,
                KickOutRoomToUserModelRequest(OnLinkEndSuccess(userName))
            ).apply {
                // A null roomId is sent as an empty prid rather than being left out.
                addPostParameter("prid", roomId ?: "")
                addPostParameter("target_user_id", userId)
            }
        )
    }
}
