/*
 * Handles a tap on a user card by either opening the user's profile page or starting a one-to-one
 * chat, depending on clickType. The two public constructors differ only in argument order, and
 * that order picks the action: (liveId, activity, userId, ...) sets clickType 1 for chat, and
 * (liveId, content, activity, ...) sets 0 for profile. onClick reads the isSelf, isAnchorSelf and
 * dialog fields of MiniUserInfoUtils, so the dialog binder must have filled them for the current
 * card first.
 */
package com.elnoro.app.mine.utils

import android.content.Context
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.bytedance.applog.tracker.Tracker
import com.elnoro.app.im.MessageUtils
import com.elnoro.app.im.SessionHelper
import com.elnoro.app.mine.ui.UserInfoFragment

class MiniUserInfoActionClickListener private constructor(
    private val liveId: String,
    private val userId: String,
    private val activity: Context,
    private val isFollowing: Boolean?,
    private val content: String?,
    private val clickType: Int
) : View.OnClickListener {
    constructor(
        liveId: String,
        activity: Context,
        userId: String,
        content: String?,
        isFollowing: Boolean?
    ) : this(liveId, userId, activity, isFollowing, content, 1)

    constructor(
        liveId: String,
        content: String?,
        activity: Context,
        isFollowing: Boolean?,
        userId: String
    ) : this(liveId, userId, activity, isFollowing, content, 0)

    override fun onClick(v: View?) {
        Tracker.onClick(v)
        when(clickType) {
            0 -> {
                // The profile does not open on the viewer's own card. It also does not open when
                // the viewer is the anchor and liveId is non-empty.
                if(!MiniUserInfoUtils.isSelf && !(MiniUserInfoUtils.isAnchorSelf && liveId.isNotEmpty())) {
                    if (content.isNullOrEmpty()) {
                        // A null or empty content logs the tap without live data, and this path
                        // requires a non-null view.
                        MiniUserInfoUtils.logClickWithoutLive(v!!.context, "进个人主页")
                    } else {
                        MiniUserInfoUtils.logClick(activity, content, isFollowing, "头像")
                    }

                    UserInfoFragment.start(activity, userId, liveId)
                }
            }
            else -> {
                // The card is dismissed before either chat path starts.
                MiniUserInfoUtils.dialog?.dismiss()
                if (liveId.isEmpty()) {
                    SessionHelper.startP2PSession(activity, userId)
                    MiniUserInfoUtils.logClick(activity, content ?: "", isFollowing, "私信")
                } else {
                    MiniUserInfoUtils.logClickWithoutLive(v!!.context, "私信")
                    // This path requires activity to be an AppCompatActivity, because any other
                    // Context throws ClassCastException at the cast.
                    MessageUtils.startP2PSession(activity as AppCompatActivity, userId)
                }
            }
        }
    }
}
