/*
 * Shows each RoomToast's message through the showToast extension. It holds no fragment reference,
 * so it needs no view.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.app.room.RoomToast
import com.elnoro.baselibrary.utils.showToast
import kotlinx.coroutines.flow.FlowCollector

class ToastCollector : FlowCollector<RoomToast> {
    override suspend fun emit(value: RoomToast) {
        value.message.showToast()
    }
}
