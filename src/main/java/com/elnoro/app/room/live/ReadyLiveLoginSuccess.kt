package com.elnoro.app.room.live

import com.elnoro.baselibrary.utils.logD

/**
 * Called when the IM login retried by LiveReadyRunnable succeeds; the host taps start again, so
 * this only notes the login.
 */
class ReadyLiveLoginSuccess(val activity: ElnoroLiveActivity) : () -> Unit {
    override fun invoke() {
        logD(activity, "ready live: im login success")
    }
}
