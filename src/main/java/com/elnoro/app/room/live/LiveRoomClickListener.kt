/*
 * Handles clicks in the live room by actionId after reporting each click to Tracker. The two
 * constructors decide what target holds: an ElnoroLiveActivity for ids 0 to 3, or a
 * LayoutAtmospherePanelBinding, which always gets actionId 4.
 */
package com.elnoro.app.room.live

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.elnoro.chat.databinding.LayoutAtmospherePanelBinding

// Click handlers of the live room; target is the activity, or the atmosphere panel binding for actionId 4.
class LiveRoomClickListener : View.OnClickListener {

    val actionId: Int
    /**
     * target is typed Any, and each branch casts it, so an id paired with the wrong target type
     * throws ClassCastException.
     */
    val target: Any

    constructor(target: ElnoroLiveActivity, actionId: Int) {
        this.actionId = actionId
        this.target = target
    }

    constructor(target: LayoutAtmospherePanelBinding) {
        this.actionId = 4
        this.target = target
    }

    override fun onClick(v: View?) {
        Tracker.onClick(v)
        when (actionId) {
            0 -> {
                // This bare cast smart-casts the val target, so the lines after it can use
                // activity members.
                target as ElnoroLiveActivity
                // showPanel runs only while the matching flag is false.
                if (!target.hasPanelOne) {
                    target.showPanel()
                }
            }
            1 -> {
                target as ElnoroLiveActivity
                if (!target.hasPanelTwo) {
                    target.showPanel()
                }
            }
            2 -> {
                target as ElnoroLiveActivity
                if (!target.hasPanelThree) {
                    target.showPanel()
                }
            }
            3 -> {
                (target as ElnoroLiveActivity).finish()
            }
            else -> {
                (target as LayoutAtmospherePanelBinding).rootLayout.setVisibility(View.GONE)
            }
        }
    }
}
