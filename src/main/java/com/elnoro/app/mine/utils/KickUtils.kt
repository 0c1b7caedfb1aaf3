/*
 * Posts a request to remove a user from a live room and reports the outcome through one callback.
 * A response with errno 0 is passed through. A failure with a nonzero status is wrapped in a new
 * AuchorMeBean and passed to the same callback, so callers must check errno to tell the two apart.
 */
package com.elnoro.app.mine.utils

import com.bralefen.bean.AuchorMeBean
import com.bralefen.network.HttpClient
import com.bralefen.network.HttpConstant
import com.bralefen.network.HttpError
import com.bralefen.network.HttpRequest
import com.bralefen.network.Request.ModelRequest
import com.bralefen.network.Request.ModelRequestListener
import com.elnoro.baselibrary.utils.printLog

object KickUtils {
    /**
     * 踢出房间
     * @Params liveId: 直播ID
     * @Params targetUserId: 踢人用户UID
     * @Params success: 请求结果回调
     */
    fun kickToUser(liveId: String, targetUserId: String, success: (AuchorMeBean) -> Unit = KickSuccessIgnored){
        val postRequest: HttpRequest<*> = ModelRequest<AuchorMeBean>(
            HttpRequest.POST, HttpConstant.LIVE.kick, object : ModelRequestListener<AuchorMeBean> {

                override fun onResponse(any: AuchorMeBean?) {
                    // A null response is dropped silently. A response with a nonzero errno also
                    // never reaches the callback.
                    if(any !is AuchorMeBean){
                        return
                    }
                    if(any.errno == 0){
                        success(any)
                    }
                }

                override fun onAsyncResponse(any: AuchorMeBean?) {}

                override fun onFailure(httpError: HttpError?, statusCode: Int, errorMsg: String?, any: AuchorMeBean?) {
                    // For example, statusCode 3 yields a bean with errno 3 and the server message.
                    // A status of 0 calls nothing and is only logged.
                    if(statusCode != 0){
                        var result = AuchorMeBean()
                        result.errno = statusCode
                        result.errmsg = errorMsg
                        success(result)
                    }
                    printLog(this, "kickToUser errmsg:$errorMsg")
                }
            }
        )
        postRequest.addPostParameter("live_id", liveId)
        postRequest.addPostParameter("target_user_id", targetUserId)
        HttpClient.addRequest(postRequest)
    }
}
