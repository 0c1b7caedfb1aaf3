/*
 * Refills the given list in place from the loaded audio messages and publishes it through
 * model.audioMsgs.
 */
package com.elnoro.uichat

import com.elnoro.chat.entity.entity.AudioMsgs
import com.elnoro.chat.entity.entity.UserQuickAudioMsgs

internal fun ElnoroMessageViewModel.voiceQuickMsgsLoaded(
    quickAudioMsgs: UserQuickAudioMsgs,
    list: ArrayList<AudioMsgs>,
    model: ElnoroMessageViewModel,
    statusFilter: Boolean
) {
    list.clear()
    // With statusFilter set, only entries whose status is 2 are kept; otherwise every entry is
    // copied.
    list.addAll(quickAudioMsgs.list.mapNotNull {
        if (statusFilter) {
            if (it.status == 2) it else null
        } else {
            it
        }
    })
    // The same list instance is assigned as the value.
    model.audioMsgs.value = list
}
