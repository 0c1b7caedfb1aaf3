/*
 * Click action that first issues a statistics event for the room and the current user, then queues
 * a POST to the clear-heart-value endpoint for one link. The response goes to
 * ClearHeartValueModelRequest, which is given OnClearLoveSuccess for this user name and
 * OnClearLoveError as its two callbacks.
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

internal class OnClearLoveClickAction(
    private val context: Context, private val roomId: String?,
    private val linkId: String, private val userName: String
) : () -> Unit {
    override fun invoke() {
        val myUid = UserUtils.getUser().uid
        // The event is issued before the request is queued, so it does not depend on the request's
        // outcome. A null roomId is passed as is.
        StatisticsUtils.trackEvent(
            context, "audroom_cleanlovepop_ck",
            arrayOf(
                "audroom_cleanlovepop_ck___roomid" to roomId,
                "audroom_cleanlovepop_ck___uid" to myUid,
                "audroom_cleanlovepop_ck___btn" to ""
            ).toMap()
        )
        HttpClient.addRequest(
            ModelRequest<BaseBean>(
                HttpRequest.POST,
                HttpConstant.VoiceRoom.clearHeartValue,
                ClearHeartValueModelRequest(
                    success = OnClearLoveSuccess(userName),
                    error = OnClearLoveError
                )
            ).apply {
                // link_id, taken unchanged from the constructor, is the only POST parameter.
                addPostParameter("link_id", linkId)
            }
        )
    }
}
