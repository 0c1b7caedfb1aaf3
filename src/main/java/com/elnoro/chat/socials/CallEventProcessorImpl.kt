/*
 * Shows a dialog when a call attempt fails, scoped to one fragment's lifecycle. Each
 * processCallEvent call starts at most one coroutine, which waits until the fragment is resumed
 * and then collects CallEvent.cFailed for up to two seconds.
 */
package com.elnoro.chat.socials

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.elnoro.baselibrary.view.dialog.showDialog
import com.elnoro.chat.core.call.CallEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withTimeoutOrNull

class CallEventProcessorImpl(
    private val fragment: Fragment,
    private val openInMessageTab: Boolean
) : CallEventProcessor {
    /**
     * Holds the current listening coroutine so repeated calls don't start a second collector.
     */
    private var job: Job? = null

    override fun processCallEvent() {
        // While the earlier collector is still running, the call is ignored. Once that collector
        // has finished or was cancelled, a new one can start.
        if (job?.isActive == true) {
            return
        }
        // The coroutine is suspended whenever the fragment is below the resumed state and is
        // cancelled when the lifecycle is destroyed.
        job = fragment.lifecycleScope.launchWhenResumed {
            // After 2,000 ms the collection is cancelled and the block returns null, so the job
            // completes and the next call can listen again.
            withTimeoutOrNull(2_000) {
                CallEvent.cFailed.collect {
                    // If the fragment is detached, the event is dropped and no dialog appears.
                    fragment.context?.let { context ->
                        showDialog(
                            context,
                            it.msg,
                            "无法发起音频/视频通话",
                            {
                                // The dialog's action opens a chat with the receiver of the failed
                                // call.
                                SocialImpl.openChat(context, it.receiver, openInMessageTab)
                            },
                            "送他礼物",
                        )
                    }
                }
            }
        }
    }
}
