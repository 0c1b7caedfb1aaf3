/*
 * Handles clicks on the cancel button of the linking banner: it records the click with the
 * tracker, then emits CancelInvite only while an invite is pending.
 */
package com.elnoro.app.room.live

import android.view.View
import com.bytedance.applog.tracker.Tracker

class PkCancelClickListener(private val fragment: LiveMainFragment): View.OnClickListener {
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        fragment.liveViewModel().pkInviteControl.apply {
            if (currentInvite != null) {
                actionFlow.tryEmit(PkAction.CancelInvite(false))
            }
        }
    }
}
