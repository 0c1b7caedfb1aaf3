/*
 * Logs each mute-video value in the given scope, then refreshes the fragment's call views. The
 * value is used only in the log message.
 */
package com.elnoro.chat.videocall

import com.elnoro.baselibrary.utils.logInScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class MuteVideoStateCollector(private val scope: CoroutineScope, private val fragment: VideoMatchingCallFragment):
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        scope.logInScope( "muteVideoState:$value")
        fragment.refreshCallViews()
    }
}
