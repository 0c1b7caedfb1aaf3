package com.elnoro.chat.videocall

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.elnoro.chat.callcommon.CallFragment
import com.elnoro.chat.callcommon.CallState

/**
 * Hang-up button of a call screen shown at [shownAt]: a call not yet answered is cancelled, one
 * being talked is quit; either way the call ends.
 */
class CancelCallClickListener(private val fragment: CallFragment<*, *>, private val shownAt: Long) : View.OnClickListener {
    override fun onClick(v: View) {
        Tracker.onClick(v)
        val model = fragment.callModel ?: return
        if (model.callState() == CallState.Finished) return
        if (!model.cancelCall()) model.finishCall()
    }
}
