/*
 * Signs account 30001 in to the IM client and pushes custom notifications to it through LocalIm.
 * It checks that CommandFlow.observe(code) passes only JSON commands of that type, skipping other
 * types and non-JSON content. It also checks that p2pContentTypeFlow drops matching commands from
 * non-P2P sessions.
 */
package com.elnoro.app

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.LocalIm
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomNotification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CommandFlowTest {

    @Before
    fun signIn() {
        NIMClient.getService(AuthService::class.java).login(LoginInfo("30001", "token"))
    }

    @After
    fun signOut() {
        NIMClient.getService(AuthService::class.java).logout()
    }

    private fun push(type: SessionTypeEnum, content: String) {
        LocalIm.INSTANCE.pushNotification("30001", CustomNotification().apply {
            sessionId = "system"
            sessionType = type
            this.content = content
        })
    }

    @Test
    fun callCancelCommandReachesOnlyItsCodesObservers() = runBlocking {
        val cancels = mutableListOf<JSONObject>()
        // Dispatchers.Unconfined runs the collector on this thread up to its first suspension, so
        // it is already collecting when the pushes below are made.
        val job = launch(Dispatchers.Unconfined) { CommandFlow.observe(13006).collect { cancels += it } }

        push(SessionTypeEnum.P2P, """{"type":13004,"extends":{"call_id":"c1","reject_from":"30002"}}""")
        push(SessionTypeEnum.P2P, """{"type":13006,"extends":{"call_id":"c1","cancel_from":"30002"}}""")
        // Content that is not JSON must be skipped without ending or breaking the flow.
        push(SessionTypeEnum.P2P, "not a command")
        // runBlocking waits for its child coroutines, so the collecting job must be cancelled for
        // the test to return.
        job.cancel()

        assertEquals(1, cancels.size)
        assertEquals("30002", cancels[0].getJSONObject("extends").getString("cancel_from"))
    }

    @Test
    fun p2pContentTypeFlowSkipsCommandsFromOtherSessions() = runBlocking {
        val upgrades = mutableListOf<JSONObject>()
        val job = launch(Dispatchers.Unconfined) { CommandFlow.p2pContentTypeFlow(11013).collect { upgrades += it } }

        // The same type, 11013, comes from a ChatRoom session here; only the P2P one with uid 2
        // may be collected.
        push(SessionTypeEnum.ChatRoom, """{"type":11013,"extends":{"userInfo":{"uid":"1"}}}""")
        push(SessionTypeEnum.P2P, """{"type":11013,"extends":{"userInfo":{"uid":"2"}}}""")
        job.cancel()

        assertEquals(listOf("2"), upgrades.map { it.getJSONObject("extends").getJSONObject("userInfo").getString("uid") })
    }
}
