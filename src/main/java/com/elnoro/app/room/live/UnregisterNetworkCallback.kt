/*
 * Function object holding a connectivity manager and a network callback; calling it logs under the
 * "ConnectivityMonitor" tag, then unregisters that callback.
 */
package com.elnoro.app.room.live

import android.net.ConnectivityManager
import com.bralefen.LivingLog

/**
 * 协程取消时注销网络回调
 */
private class UnregisterNetworkCallback(
    val connectivityManager: ConnectivityManager,
    val networkCallback: ConnectivityManager.NetworkCallback
) :
    (Throwable?) -> Unit {
    /**
     * The throwable is ignored, so the callback is removed whether or not a cause is given.
     */
    override fun invoke(e: Throwable?) {
        LivingLog.d("ConnectivityMonitor", "startMonitor() called, invokeOnCancellation")
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
