package com.elnoro.app.room.live

import com.bralefen.views.emojiedit.EditInputView
import com.elnoro.baselibrary.dialog.OnDismissListener

// kind 2 wraps a LiveMainFragment; any other kind wraps a ElnoroLiveActivity
class LiveDismissListener private constructor(val kind: Int, val owner: Any) : OnDismissListener, EditInputView.Listener {

    constructor(owner: LiveMainFragment) : this(2, owner)

    constructor(owner: ElnoroLiveActivity, kind: Int) : this(kind, owner)

    /**
     * Either kind requires a ElnoroLiveActivity owner; prepareFragment is dismissed only while
     * added, so repeated dismissals do nothing.
     */
    override fun onDismiss() {
        when (kind) {
            0 -> {
                val activity = owner as ElnoroLiveActivity
                activity.prepareFragment()?.takeIf { it.isAdded }?.let { activity.onPrepareStop() }
            }
            else -> {
                val activity = owner as ElnoroLiveActivity
                activity.prepareFragment()?.takeIf { it.isAdded }?.let { activity.onPrepareStop() }
            }
        }
    }

    /**
     * Requires a LiveMainFragment owner (single-argument constructor); always reports the text as
     * handled.
     */
    override fun sendText(msg: String?, isHideSoftInput: Boolean): Boolean {
        (owner as LiveMainFragment).listener?.onSendText(msg, isHideSoftInput)
        return true
    }
}
