/*
 * Reacts to each local-video mute value by logging it and asking the fragment to refresh its video
 * state. The value itself is only logged, so true and false trigger the same refresh.
 */
package com.elnoro.chat.videocall

import com.elnoro.baselibrary.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class MuteStateCollector(
    private val scope: CoroutineScope,
    private val fragment: VideoMatchingCallFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // 处理视频状态变更
        scope.log("muteLocalVideoState:$value")
        fragment.refreshVideoState()
    }
}
