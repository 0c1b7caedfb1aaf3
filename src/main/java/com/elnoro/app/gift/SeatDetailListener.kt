package com.elnoro.app.gift

import android.content.Context
import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.elnoro.app.mine.utils.MiniDialogManagerUtils
import com.elnoro.app.mine.utils.MiniUserInfoUtils
import com.elnoro.chat.ld.LdElnoro

/**
 * Two taps of the mini card, chosen by the constructor: the guard button, which opens the
 * guardian dialog of the card's user (as GiftMiscClickListener's guard branch does), and a voice
 * room admin's seat action. The seat invitation is not in the build, so that tap is only counted.
 */
class SeatDetailListener private constructor(
    private val activity: Context,
    private val anchorId: String?,
    private val userId: String?,
    private val liveId: String?,
    private val guard: Boolean
) : View.OnClickListener {

    constructor(activity: Context, anchorId: String?, userId: String, liveId: String) : this(activity, anchorId, userId, liveId, true)

    constructor(content: String?, userId: String, activity: Context, isFollowing: Boolean?) : this(activity, null, userId, null, false)

    override fun onClick(v: View) {
        Tracker.onClick(v)
        if (guard) {
            LdElnoro.trackEvent(activity, "room_mini_guard_ck", mapOf("room_mini_guard_ck___anchorid" to (anchorId ?: "")))
            MiniDialogManagerUtils.guardianUtils().showGuardianDialog(activity, userId, liveId, MiniUserInfoUtils.currentAuchor?.nickname, false)
            MiniUserInfoUtils.dismiss()
        }
    }
}
