/*
 * Sends block and unblock requests as GET calls that carry the user id as uid, and reports the
 * server's errno and a message to the caller's callback. A response also posts a refresh event on
 * the black-list channel. Blocking additionally posts a FollowUtils.Follow built from the user id
 * and false. All access goes through one shared, lazily created instance.
 */
package com.elnoro.app.mine.utils

import com.bralefen.network.HttpClient
import com.bralefen.network.HttpConstant
import com.bralefen.network.HttpError
import com.bralefen.network.HttpRequest
import com.bralefen.network.Request.ModelRequest
import com.bralefen.network.Request.ModelRequestListener
import com.lidroid.xutils.BaseBean
import com.elnoro.baselibrary.utils.FollowUtils
import com.elnoro.baselibrary.utils.eventBus
import com.elnoro.baselibrary.utils.log

class BlackUtils {
    companion object {
        @Volatile
        @JvmField
        var instance: BlackUtils? = null

        // Double-checked lazy singleton
        @JvmStatic
        fun getInstance(): BlackUtils {
            // The unlocked read is the fast path. The second check inside the lock stops two
            // threads from both creating an instance, and @Volatile makes the assigned instance
            // visible to other threads.
            return instance ?: synchronized(this) {
                instance ?: BlackUtils().also { instance = it }
            }
        }
    }

    fun cancelBlackUser(userId: String, success: (Int, String) -> Unit) {
        val request: HttpRequest<*> = ModelRequest<BaseBean>(
            HttpRequest.GET,
            HttpConstant.Login.BlackCancelUser,
            object : ModelRequestListener<BaseBean> {
                override fun onAsyncResponse(response: BaseBean?) {}
                override fun onFailure(
                    e: HttpError?,
                    errno: Int,
                    errmsg: String?,
                    extraData: BaseBean?
                ) {
                    success.invoke(errno, errmsg ?: "解除拉黑失败，请稍后再试")
                    log("blackCancelUser errmsg:" + errmsg)
                }

                override fun onResponse(response: BaseBean?) {
                    // A null response throws here. Errno is passed on unchanged, so callers must
                    // check it rather than assume success.
                    val errno = response!!.errno
                    val errmsg = response.errmsg
                    success.invoke(errno, errmsg ?: "解除拉黑成功")
                    // This is posted after the callback has run, whatever errno the server
                    // returned.
                    eventBus("EVENT_KEY_BLACK_REFRESH").post(true)
                }

            })
        request.addGetParameter("uid", userId)
        HttpClient.addRequest(request)
    }

    fun blackUser(
        userId: String,
        function: (Int, String) -> Unit
    ) {
        val request: HttpRequest<*> = ModelRequest<BaseBean>(
            HttpRequest.GET,
            HttpConstant.Login.BlackUser,
            object : ModelRequestListener<BaseBean> {
                override fun onAsyncResponse(response: BaseBean?) {}
                override fun onFailure(
                    e: HttpError?,
                    errno: Int,
                    errmsg: String?,
                    extraData: BaseBean?
                ) {
                    function.invoke(errno, errmsg ?: "拉黑失败，请稍后再试")
                    log("blackUser errmsg:" + errmsg)
                }

                // Unlike unblocking, this path posts both events before the callback runs and does
                // not look at errno. It also always passes the fixed success message instead of
                // the server's errmsg.
                override fun onResponse(response: BaseBean?) {
                    eventBus("EVENT_KEY_BLACK_REFRESH").post(true)
                    eventBus("EVENT_KEY_FOLLOW").post(FollowUtils.Follow(userId, false))
                    val errno = response!!.errno
                    function.invoke(errno, "拉黑成功")
                }

            })
        request.addGetParameter("uid", userId)
        HttpClient.addRequest(request)
    }
}
