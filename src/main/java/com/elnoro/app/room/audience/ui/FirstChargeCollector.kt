/*
 * Shows each FirstChargePopup on the page view found at the fragment's current position in its
 * layout manager.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.app.charge.first.FirstChargePopup
import com.elnoro.app.room.audience.ui.view.AgoraAudienceView
import kotlinx.coroutines.flow.FlowCollector

class FirstChargeCollector(val fragment: AgoraAudienceFragment) : FlowCollector<FirstChargePopup> {
    override suspend fun emit(value: FirstChargePopup) {
        with(fragment) {
            // A null child, or one that is not an AgoraAudienceView, fails the type check below,
            // so the popup is skipped rather than queued.
            val childView = layoutManager.findViewByPosition(position)
            if (childView is AgoraAudienceView) {
                childView.showFirstCharge(value)


            }
        }
    }
}
