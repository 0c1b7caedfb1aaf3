/*
 * Fills in a user mini-card dialog when it is bound. It stores the view binding and the card's
 * flags in shared MiniUserInfoUtils fields, decides whether the seat action shows, requests the
 * user's details, reports the card as shown and attaches a click listener to each action view.
 * Listeners and MiniUserInfoUtils read those shared fields later, so onBind must run before any
 * card tap is handled, and binding a second card overwrites them. Each listener captures this
 * binder's constructor values at bind time.
 */
package com.elnoro.app.mine.utils

import android.content.Context
import android.view.View

import com.faceunity.nama.control.TrackEventHelper
import com.bralefen.user.UserUtilsLite
import com.bralefen.yuewan.gift.backpack.clustersend.ClustersListener
import com.elnoro.app.gift.BlockUserListener
import com.elnoro.app.gift.ProomFollowListener
import com.elnoro.app.gift.SeatDetailListener
import com.elnoro.app.room.live.proom.SealedProomSeat
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.chat.databinding.DialogMiniuserinfoBinding
import com.elnoro.chat.ld.LdElnoro

class MiniUserInfoDialogBinder(
    private val userId: String,
    private val anchorId: String?,
    private val selfRoomId: String?,
    private val isFollowed: Boolean?,
    private val isMuted: Boolean?,
    private val isFollowable: Boolean?,
    private val nickname: String?,
    private val seat: SealedProomSeat.ProomSeat?,
    private val activity: Context,
    private val owner: MiniUserInfoUtils,
    private val liveId: String,
    private val followSuccessCallback: (Any?) -> Unit
) : CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog, v: View) {
        // The binding is stored first because every later step reaches views through this shared
        // field.
        MiniUserInfoUtils.binding = DialogMiniuserinfoBinding.bind(v)
        MiniUserInfoUtils.isSelf = userId == UserUtilsLite.getUserId()
        MiniUserInfoUtils.isAnchorSelf = anchorId == UserUtilsLite.getUserId()
        MiniUserInfoUtils.roomId = selfRoomId
        // Null flags become false and a null nickname becomes an empty string, so the shared
        // fields are never null. A missing seat likewise leaves linkId empty.
        MiniUserInfoUtils.isFollowed = isFollowed ?: false
        MiniUserInfoUtils.isMuted = isMuted ?: false
        MiniUserInfoUtils.isFollowable = isFollowable ?: false
        MiniUserInfoUtils.nickname = nickname ?: ""
        MiniUserInfoUtils.linkId = seat?.linkid ?: ""

        // The seat action appears only for a followable user who is not the viewer, and only when
        // the seat belongs to someone else. For example, when seat.uid equals userId it is hidden.
        // With no seat, the null uid differs from userId, so it is shown.
        if (isFollowable == true && (!MiniUserInfoUtils.isSelf)) {
            MiniUserInfoUtils.binding?.tvSeatAction?.visibility =
                if (seat?.uid != userId) View.VISIBLE
                else View.GONE
        } else {
            MiniUserInfoUtils.binding?.tvSeatAction?.visibility = View.GONE
        }

        // User details are requested only after the flags above are set. The callback receives the
        // owner and the anchor id so it can fill in the card.
        MiniUserInfoUtils.fetchUserInfo(
            userId,
            MiniUserInfoFetchCallback(activity, anchorId, userId, owner)
        )
        // report that the mini card was shown
        MiniUserInfoUtils.binding?.layoutContent?.context?.let {
            // When the card's user is the anchor, a separate anchor-card event is sent instead. A
            // null anchorId is sent as an empty string.
            if (userId != anchorId) {
                TrackEventHelper.trackOneParam(
                    "room_usermini_show___anchorid",
                    anchorId ?: "",
                    LdElnoro,
                    it,
                    "room_usermini_show"
                )

            } else {
                TrackEventHelper.trackOneParam(
                    "room_anchormini_show___anchorid",
                    anchorId ?: "",
                    LdElnoro,
                    it,
                    "room_anchormini_show"
                )
            }
        }

        // The three menu entry views share one listener class and differ only in the last
        // argument, 0, 1 or 2, which picks the menu variant and the logged label.
        MiniUserInfoUtils.binding?.tvReport?.setOnClickListener(
            MiniUserInfoMoreClickListener(
                activity,
                nickname,
                userId,
                isFollowable,
                seat,
                0
            )
        )

        MiniUserInfoUtils.binding?.ivMore?.setOnClickListener(
            MiniUserInfoMoreClickListener(
                activity,
                nickname,
                userId,
                isFollowable, seat,
                1
            )
        )

        MiniUserInfoUtils.binding?.ivMysteriousMore?.setOnClickListener(
            MiniUserInfoMoreClickListener(
                activity,
                nickname,
                userId,
                isFollowable,
                seat,
                2
            )
        )

        // This argument order selects the profile constructor, so tapping the avatar opens the
        // profile. The chat view below uses the order that starts a private chat.
        MiniUserInfoUtils.binding?.layoutAvatar?.setOnClickListener(
            MiniUserInfoActionClickListener(
                liveId,
                nickname,
                activity,
                isFollowable,
                userId
            )
        )

        MiniUserInfoUtils.binding?.tvChat?.setOnClickListener(
            MiniUserInfoActionClickListener(
                liveId,
                activity,
                userId,
                nickname,
                isFollowable
            )
        )

        MiniUserInfoUtils.binding?.layoutSendGift?.setOnClickListener(
                ClustersListener(activity, userId)
        )

        MiniUserInfoUtils.binding?.layoutFollow?.setOnClickListener(
            ProomFollowListener(
                activity,
                nickname,
                isFollowable,
                userId,
                liveId,
                followSuccessCallback)
        )

        MiniUserInfoUtils.binding?.tvBlock?.setOnClickListener(
            BlockUserListener(activity,
                nickname, isFollowable
            )
        )

        MiniUserInfoUtils.binding?.layoutClusterGift?.setOnClickListener(
            ClustersListener(isFollowed, activity)
        )

        // Anchor options and seat options each get their own listener built from the anchor and
        // user ids.
        MiniUserInfoUtils.binding?.layoutAnchorOption?.setOnClickListener(
            BlockUserListener(
                anchorId,
                userId,
                activity
            )
        )

        MiniUserInfoUtils.binding?.layoutSeatOption?.setOnClickListener(SeatDetailListener(activity, anchorId, userId, liveId))

        MiniUserInfoUtils.binding?.tvSeatAction?.setOnClickListener(
            SeatDetailListener(nickname, userId, activity, isFollowable)
        )
    }
}
