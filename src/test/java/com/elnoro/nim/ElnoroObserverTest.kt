/*
 * Checks that a text sent between two peers reaches an ElnoroObserver registered on the receive
 * stream, and that the receiver's unread count holds until the chat is marked as open. The test
 * registers the observer, sends as one account, then signs in as the other, and only after that
 * unregisters it, so the message must arrive during that second login. Each test ends with a
 * logout so the next one starts signed out.
 */
package com.elnoro.nim

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ElnoroObserverTest {
    private val auth = NIMClient.getService(AuthService::class.java)
    private val msgService = NIMClient.getService(MsgService::class.java)

    @After
    fun signOut() {
        // Logging out after every test keeps one test's signed-in account from carrying into the
        // next.
        auth.logout()
    }

    @Test
    fun textToAPeerReachesItsObserverAndCountsUnreadUntilTheChatOpens() {
        val received = mutableListOf<IMMessage>()
        val observer = object : ElnoroObserver<List<IMMessage>>() {
            override fun handleEvent(t: List<IMMessage>) {
                // Each delivered batch is appended, so repeated deliveries would show up as extra
                // entries.
                received += t
            }
        }
        NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(observer, true)

        auth.login(LoginInfo("40001", "token"))
        msgService.sendMessage(MessageBuilder.createTextMessage("40002", SessionTypeEnum.P2P, "hello"), false)
        // The sender's own outgoing message is not passed to the receive observer.
        assertEquals(0, received.size)

        auth.login(LoginInfo("40002", "token"))
        // The false flag unregisters the observer; the assertions below still pass because
        // delivery already happened inside the login.
        NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(observer, false)

        assertEquals(listOf("hello"), received.map { it.content })
        assertEquals(MsgDirectionEnum.In, received[0].direct)
        // For an incoming P2P message the session id is the sender's account.
        assertEquals("40001", received[0].sessionId)
        assertEquals(1, msgService.queryRecentContact("40001", SessionTypeEnum.P2P).unreadCount)

        msgService.setChattingAccount("40001", SessionTypeEnum.P2P)
        // Marking the sender as the account being chatted with brings the total unread count down
        // to zero.
        assertEquals(0, msgService.getTotalUnreadCount(true))
    }
}
