/*
 * Shows each UserFirstItem on the page view found at the fragment's current position in its layout
 * manager.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.app.charge.first.UserFirstItem
import com.elnoro.app.room.audience.ui.view.AgoraAudienceView
import kotlinx.coroutines.flow.FlowCollector

class FirstItemCollector(val fragment: AgoraAudienceFragment) : FlowCollector<UserFirstItem> {
    override suspend fun emit(value: UserFirstItem) {
        with(fragment) {
            // A null child, or one that is not an AgoraAudienceView, fails the type check below,
            // so the item is skipped rather than queued.
            val childView = layoutManager.findViewByPosition(position)
            if (childView is AgoraAudienceView) {
                childView.showFirstItem(value)


            }
        }
    }
}
