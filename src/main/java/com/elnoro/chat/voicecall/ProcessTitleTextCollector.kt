/*
 * Writes each emitted title string into the top bar's process title view. The value is dropped
 * when the binding is null.
 */
package com.elnoro.chat.voicecall

import kotlinx.coroutines.flow.FlowCollector

/**
 * [ProcessTitleTextMapper] 的收集器：把映射后的文案写到顶栏标题。
 */
class ProcessTitleTextCollector(
    private val fragment: VoiceMatchingCallFragment,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        fragment.binding?.clTop?.tvProcessTitle?.text = value
    }
}
