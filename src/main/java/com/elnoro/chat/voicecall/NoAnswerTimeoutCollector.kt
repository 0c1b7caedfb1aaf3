/*
 * Reacts to no-answer timeout values: nulls are ignored, and a value that arrives before a call
 * starts logs the timeout, records an event and resets matching with true.
 */
package com.elnoro.chat.voicecall

import com.elnoro.KtxApp
import com.elnoro.baselibrary.utils.logDebug
import com.elnoro.chat.ld.LdElnoro
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class NoAnswerTimeoutCollector(
    private val fragment: VoiceMatchingCallFragment,
    private val scope: CoroutineScope
) : FlowCollector<Long?> {

    override suspend fun emit(time: Long?) {
        if (time == null) return
        // A null view model also fails this check, so it is treated as not calling.
        if (fragment.matchViewModel?.calling != true) {
            logDebug(scope, "没人接听")
            LdElnoro.onEvent(KtxApp.getApplication(), "voicematch_match_timeout", null)
            fragment.resetMatchingUi(true)
        }
    }
}
