/*
 * Sends follow, unfollow and room-favourite requests to the user service from coroutines on one
 * main-thread scope and reports the outcome through callbacks. follow, addFollow and unFollow all
 * go through request, which picks addFollow or cancelFollow by a flag; addFavorites and
 * deleteFavorites go through favorite the same way. A success always passes code 0, with a fixed
 * message for each follow direction or an empty one for favourites. A failed follow passes the
 * error's errno, or -1 and a fixed network-error text when no error object came back.
 */
package com.elnoro.baselibrary.utils

import com.elnoro.chat.entity.entity.launchService
import com.elnoro.chat.entity.user.UserServiceCreator
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Following users through the user service: [success] and [requestError] get the server's code and
 * a message to show.
 */
object FollowUtils {
    /** [followUid] is now followed ([isFollow]) or no longer; the event the screens post. */
    data class Follow(val followUid: String, val isFollow: Boolean)

    /**
     * One MainScope for every request, so each launch starts on the main thread, and one failing
     * coroutine does not cancel the others, since MainScope runs on a SupervisorJob.
     */
    private val scope = MainScope()

    /**
     * Renamed for Java so that this property's getter does not clash with getInstance(); both
     * return the object itself.
     */
    @get:JvmName("instanceOf")
    val instance: FollowUtils get() = this

    @JvmStatic
    fun getInstance() = this

    fun follow(
        uid: String, liveId: String?, fromSource: String? = "",
        success: (Int, String) -> Unit = { _, _ -> },
        requestError: (Int, String) -> Unit = { _, _ -> }
    ) = request(true, uid, liveId, fromSource, success, requestError)

    /**
     * A second name for follow, with the same defaults.
     */
    fun addFollow(
        uid: String, liveId: String?, fromSource: String? = "",
        success: (Int, String) -> Unit = { _, _ -> },
        requestError: (Int, String) -> Unit = { _, _ -> }
    ) = follow(uid, liveId, fromSource, success, requestError)

    fun unFollow(
        uid: String, liveId: String?, fromSource: String? = "",
        success: (Int, String) -> Unit = { _, _ -> },
        requestError: (Int, String) -> Unit = { _, _ -> }
    ) = request(false, uid, liveId, fromSource, success, requestError)

    /** Collects the voice room [roomId]; [onSuccess] gets the server's code and a message. */
    fun addFavorites(roomId: String, onSuccess: (Int, String) -> Unit = { _, _ -> }) =
        favorite(true, roomId, onSuccess)

    fun deleteFavorites(roomId: String, onSuccess: (Int, String) -> Unit = { _, _ -> }) =
        favorite(false, roomId, onSuccess)

    /**
     * Unlike request, a failure is not passed to the caller: it only shows a toast with the
     * server's message, or with the fixed network-error text when there is no error.
     */
    private fun favorite(add: Boolean, roomId: String, onSuccess: (Int, String) -> Unit) {
        scope.launch {
            val service = UserServiceCreator.service
            launchService(
                { if (add) service.addFavorites(roomId) else service.deleteFavorites(roomId) },
                onSuccess = { onSuccess(0, "") },
                onFailed = { ToastExt.show(it?.msg() ?: "网络错误，请稍后重试") }
            )
        }
    }

    private fun request(
        follow: Boolean, uid: String, liveId: String?, from: String?,
        success: (Int, String) -> Unit, requestError: (Int, String) -> Unit
    ) {
        scope.launch {
            val service = UserServiceCreator.service
            launchService(
                {
                    // A null liveId or source becomes an empty string, so the service always gets
                    // non-null arguments; the default fromSource is empty as well.
                    if (follow) service.addFollow(uid, liveId.orEmpty(), from.orEmpty())
                    else service.cancelFollow(uid, liveId.orEmpty(), from.orEmpty())
                },
                onSuccess = { success(0, if (follow) "关注成功" else "已取消关注") },
                onFailed = { requestError(it?.errno ?: -1, it?.msg() ?: "网络错误，请稍后重试") }
            )
        }
    }
}
