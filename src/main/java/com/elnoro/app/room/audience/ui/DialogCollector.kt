/*
 * Shows each RoomDialog emitted to this collector as a dialog built from its title, content and
 * button text, using the fragment's context.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.app.room.RoomDialog
import com.elnoro.baselibrary.view.dialog.showDialog
import kotlinx.coroutines.flow.FlowCollector

class DialogCollector(val fragment: AgoraAudienceFragment) : FlowCollector<RoomDialog> {
    override suspend fun emit(value: RoomDialog) {
        with(fragment) {
            // requireContext throws if the fragment is detached when a value arrives, and the
            // callback passed here does nothing.
            showDialog(requireContext(), value.title, value.content, {}, value.btn, "")
        }
    }
}
