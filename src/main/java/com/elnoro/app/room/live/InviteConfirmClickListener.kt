package com.elnoro.app.room.live

import android.view.View
import com.bytedance.applog.tracker.Tracker

/**
 * The invite confirm dialog's buttons ([actionId] 0: invite [action]'s host from the page's room,
 * 1: let it be); the dialog closes itself either way.
 */
class InviteConfirmClickListener(private val fragment: LiveMainFragment, private val action: PkAction.ShowInviteConfirm, private val actionId: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        if (actionId == 0) {
            val liveId = fragment.liveViewModel().liveInfo?.liveId ?: return
            fragment.liveViewModel().pkInviteControl.confirmInvite(action, liveId)
        }
    }
}
