/*
 * Logs in as 60001 and starts OnlineSync observing 60001 and 60002 on its own single-thread
 * dispatcher and job. It expects only the signed-in account in onlineAccounts. The finally block
 * cancels the job, closes the dispatcher and logs out, even when an assertion fails.
 */
package com.elnoro.uichat.onlinesync

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Executors
import testsupport.await

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class OnlineSyncTest {

    @Test
    fun onlyTheSignedInAccountCountsAsOnline() {
        val auth = NIMClient.getService(AuthService::class.java)
        auth.login(LoginInfo("60001", "token"))
        val job = SupervisorJob()
        // A dedicated thread runs the observation off the test thread; close() in finally ends
        // that thread.
        val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
        try {
            OnlineSync.startObserving(listOf("60001", "60002"), dispatcher, job)
            // the followed states arrive at once; OnlineSync folds them in every 5 s
            await { OnlineSync.onlineAccounts.value.isNotEmpty() }
            assertEquals(setOf("60001"), OnlineSync.onlineAccounts.value)
        } finally {
            job.cancel()
            dispatcher.close()
            auth.logout()
        }
    }
}
