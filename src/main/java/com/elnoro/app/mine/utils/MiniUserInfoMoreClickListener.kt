/*
 * Opens the report or more menu of a user card and logs the tap. clickType chooses one of three
 * variants: 0 for the report view, 1 for the more button, and any other value for the third more
 * button. All variants pass the same ids to MiniUserInfoUtils.showMenu and read linkId, anchorBean
 * and isAdmin from the shared fields at click time, so they reflect whatever the dialog binder
 * stored for the current card.
 */
package com.elnoro.app.mine.utils

import android.content.Context
import android.view.View

import com.bytedance.applog.tracker.Tracker
import com.elnoro.app.room.live.proom.SealedProomSeat

class MiniUserInfoMoreClickListener(
    private val activity: Context,
    private val liveId: String?,
    private val userId: String,
    private val isFollowing: Boolean?,
    private val seat: SealedProomSeat.ProomSeat?,
    private val clickType: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        Tracker.onClick(v)
        when(clickType) {
            0 -> {
                // The report variant passes false as the sixth flag, where the other two pass
                // true, and it forwards the seat's mute state, which is null when there is no
                // seat. The seat-owner check is false when seat is null, because a null uid never
                // equals the non-null userId.
                MiniUserInfoUtils.showMenu(
                    activity,
                    liveId,
                    userId,
                    MiniUserInfoUtils.linkId ?: "",
                    MiniUserInfoUtils.anchorBean?.nickname ?: "",
                    false,
                    MiniUserInfoUtils.isAdmin,
                    !liveId.isNullOrEmpty(),
                    isFollowing,
                    seat?.uid == userId,
                    seat?.isMute,
                    false
                )
                // A null or empty liveId logs the tap without live data, using the view's context.
                // Otherwise liveId is passed to logClick along with the follow flag.
                if(liveId.isNullOrEmpty()) {
                    MiniUserInfoUtils.logClickWithoutLive(v.context, "拉黑/举报")
                } else {
                    MiniUserInfoUtils.logClick(activity, liveId, isFollowing, "拉黑/举报")
                }
            }
            1 -> {
                MiniUserInfoUtils.showMenu(
                    activity,
                    liveId,
                    userId,
                    MiniUserInfoUtils.linkId ?: "",
                    MiniUserInfoUtils.anchorBean?.nickname ?: "",
                    true,
                    MiniUserInfoUtils.isAdmin,
                    !liveId.isNullOrEmpty(),
                    isFollowing,
                    seat?.uid == userId,
                    seat?.isMute,
                    false
                )

                if (liveId.isNullOrEmpty()) {
                    MiniUserInfoUtils.logClickWithoutLive(v.context, "更多按钮")
                } else {
                    MiniUserInfoUtils.logClick(activity, liveId, isFollowing, "更多按钮")
                }
            }

            else -> {
                // This variant forces the mute argument to false, and it is the only one that
                // passes true as the last flag.
                MiniUserInfoUtils.showMenu(
                    activity,
                    liveId,
                    userId,
                    MiniUserInfoUtils.linkId ?: "",
                    MiniUserInfoUtils.anchorBean?.nickname ?: "",
                    true,
                    MiniUserInfoUtils.isAdmin,
                    !liveId.isNullOrEmpty(),
                    isFollowing,
                    seat?.uid == userId,
                    false,
                    true
                )
                if (liveId.isNullOrEmpty()) {
                    MiniUserInfoUtils.logClickWithoutLive(v.context, "神秘人更多按钮")
                } else {
                    MiniUserInfoUtils.logClick(activity, liveId, isFollowing, "神秘人更多按钮")
                }
            }
        }
    }
}
