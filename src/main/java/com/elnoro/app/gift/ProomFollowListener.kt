package com.elnoro.app.gift

import android.content.Context
import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.elnoro.app.mine.utils.MiniUserInfoUtils
import com.elnoro.baselibrary.utils.FollowUtils
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.eventBus

/**
 * The mini card's follow button: follows the card's user ([userId]) from the room [liveId]; once
 * the server took it the card shows it, the screens hear of it (EVENT_KEY_FOLLOW) and
 * [followSuccessCallback] gets the user. A user already followed stays followed.
 */
class ProomFollowListener(
    private val activity: Context,
    private val content: String?,
    private val isFollowing: Boolean?,
    private val userId: String,
    private val liveId: String,
    private val followSuccessCallback: (Any?) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        Tracker.onClick(v)
        if (MiniUserInfoUtils.isFollowed) return
        MiniUserInfoUtils.logClick(activity, content, isFollowing, "关注")
        FollowUtils.instance.addFollow(userId, liveId, "mini_card", success = { _, msg ->
            ToastExt.show(msg)
            MiniUserInfoUtils.updateFollowState(true)
            eventBus<FollowUtils.Follow>("EVENT_KEY_FOLLOW").post(FollowUtils.Follow(userId, true))
            followSuccessCallback(userId)
        }, requestError = { _, msg -> ToastExt.show(msg) })
    }
}
