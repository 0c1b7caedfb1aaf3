/*
 * Passes each Long timer value to the AgoraAudienceView at the fragment's current position.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.app.room.audience.ui.view.AgoraAudienceView
import kotlinx.coroutines.flow.FlowCollector

class TimerCollector(val fragment: AgoraAudienceFragment) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        with(fragment) {
            // If that position holds no AgoraAudienceView, the tick is dropped and later ticks are
            // still delivered.
            val childView = layoutManager.findViewByPosition(position)
            if (childView is AgoraAudienceView) {
                childView.updateTimer(value)
            }
        }
    }
}
