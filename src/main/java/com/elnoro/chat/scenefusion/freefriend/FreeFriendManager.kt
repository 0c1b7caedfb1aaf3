/*
 * Shows a free-friend dialog once a configurable number of seconds after startFreeFriendTimer,
 * unless a payment completes first or FirstCharge reports a charge. Two jobs on one
 * Default-dispatcher scope cooperate: delayJob waits and then shows the dialog, while payJob waits
 * for the first payment Complete event and cancels delayJob. hangUp cancels only the waiting job,
 * so a later startFreeFriendTimer can schedule it again.
 */
package com.elnoro.chat.scenefusion.freefriend

import android.os.Bundle
import com.elnoro.app.App
import com.elnoro.app.charge.first.FirstCharge
import com.elnoro.app.control.fetchControl
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.utils.PayUtils
import com.elnoro.baselibrary.utils.logE
import com.elnoro.baselibrary.view.dialog.showDialog
import com.elnoro.chat.ld.LdElnoro
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

object FreeFriendManager {
    private val scope = CoroutineScope(Dispatchers.Default)
    private var delayJob: Job? = null
    private var payJob: Job? = null

    /**
     * Returns without showing anything when there is no current activity or the fetch yields null.
     * The fetched info goes to the fragment under "key_friend_info".
     */
    private suspend fun showFusionFreeFriendDialog() {
        val activity = App.instance().weakCurrentActivity ?: return
        val info: FreeFriendInfo = fetchFreeFriend() ?: run {
            logE("FreeFriendManager", "fetchFreeFriend failed!!!!")
            return
        }
        LdElnoro.onEvent(App.instance(), "girlfriend_pop_sw", null)
        val fragment = FusionFreeFriendFragment()
        fragment.arguments = Bundle().apply { putParcelable("key_friend_info", info) }
        showDialog(
            activity,
            fragment,
            CustomDialog.ALIGN.CENTER,
            cancelable = false
        )
    }

    /** Drops the free-friend pop-up still waiting to show; startFreeFriendTimer sets it again. */
    fun hangUp() {
        delayJob?.cancel()
    }

    fun startFreeFriendTimer() {
        // While a timer is still waiting, repeat calls do nothing. Once it has finished or been
        // cancelled, a new one can start.
        if (delayJob?.isActive == true) return
        // Cancels the previous payment watcher so only one is left listening.
        payJob?.cancel()
        payJob = scope.launch {
            // A completed payment cancels the pending dialog
            PayUtils.eventFlow.filterIsInstance<PayUtils.PayEvent.Complete>().first()
            delayJob?.cancel(CancellationException("payComplete!", null))
        }
        delayJob = scope.launch {
            // The control value is in seconds, so "45" gives a 45000 ms delay. A missing or
            // non-numeric value falls back to 30.
            val delayS: Long = fetchControl("fusion_free_friend_v2")?.value?.toLongOrNull() ?: 30L
            delay(delayS * 1000)
            // This check runs after the delay, so a charge made during the wait skips the dialog.
            if (!FirstCharge.isCharged()) {
                showFusionFreeFriendDialog()
            }
        }
    }
}
