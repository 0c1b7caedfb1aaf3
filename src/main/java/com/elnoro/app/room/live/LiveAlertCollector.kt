/*
 * Shows each live-room alert as a dialog with a fixed title; a null text becomes an empty body,
 * and the negative button text is empty.
 */
package com.elnoro.app.room.live

import com.elnoro.baselibrary.view.dialog.showAlert
import com.netease.yunxin.lib_live_room_service.chatroom.LiveAlertAttachment
import kotlinx.coroutines.flow.FlowCollector

class LiveAlertCollector(private val fragment: LiveMainFragment): FlowCollector<LiveAlertAttachment> {
    override suspend fun emit(value: LiveAlertAttachment) {
        showAlert(fragment.requireContext(), "直播提示", value.text ?: "", negativeText = "")
    }
}
