/*
 * Reports each click to Tracker, then type 0 calls onPrimaryClick(true) on the fragment, and any
 * other type calls onSecondaryClick unless isFastClick returns true.
 */
package com.elnoro.app.room.audience.ui

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.elnoro.baselibrary.utils.isFastClick

class AudienceClickListener(val type: Int, val fragment: AgoraAudienceFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val _fragment = fragment
        Tracker.onClick(v)
        when (type) {
            0 -> _fragment.onPrimaryClick(true)
            else -> if (!isFastClick())_fragment.onSecondaryClick()
        }
    }
}
