package com.elnoro.app.room.audience.bottom

import android.view.View
import com.bytedance.applog.tracker.Tracker

/**
 * The taps of the more panel's items, told apart by [code]: 0 report, 1 manage, 2 the anchor,
 * 3 video, 4 share, 5 gift effects, 6 minimize, 7 settings, 8 notice. Report, share, minimize and
 * the admin's items are handed to the panel's listener; the others have no action in the build.
 */
class AudienceMoreClickListener(private val fragment: AudienceMoreFragment, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        Tracker.onClick(v)
        val listener = fragment.listener
        when (code) {
            0 -> {
                fragment.reportDialogClick("举报")
                listener?.onReportClick()
            }
            1, 7, 8 -> listener?.onAdminClick()
            4 -> {
                fragment.reportDialogClick("分享")
                listener?.onShareClick()
            }
            6 -> listener?.onLeaveClick()
        }
    }
}
