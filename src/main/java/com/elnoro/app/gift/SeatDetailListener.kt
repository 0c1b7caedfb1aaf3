package com.elnoro.app.gift

import android.content.Context
import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.elnoro.chat.ld.LdElnoro

/**
 * Two taps of the mini card, chosen by the constructor: the guard button (the anchor's guardian
 * dialog) and a voice-room admin's seat action. Neither the guardian dialog
 * (MiniDialogManagerUtils) nor the seat invitation is in the build, so the card keeps both hidden
 * and a tap is only counted.
 */
class SeatDetailListener private constructor(
    private val activity: Context,
    private val anchorId: String?
) : View.OnClickListener {

    constructor(activity: Context, anchorId: String?, userId: String, liveId: String) : this(activity, anchorId)

    constructor(content: String?, userId: String, activity: Context, isFollowing: Boolean?) : this(activity, null)

    override fun onClick(v: View) {
        Tracker.onClick(v)
        if (anchorId != null) {
            LdElnoro.trackEvent(activity, "room_mini_guard_ck", mapOf("room_mini_guard_ck___anchorid" to anchorId))
        }
    }
}
