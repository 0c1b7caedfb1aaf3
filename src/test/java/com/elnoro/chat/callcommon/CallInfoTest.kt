/*
 * Checks CallInfo.canCommunicate. An initiator can already talk while Preparing, but a receiver
 * only once the state reaches Communicating. CallState values compare by their declared order.
 */
package com.elnoro.chat.callcommon

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CallInfoTest {

    @Test
    fun receiverTalksOnlyOnceTheCallIsCommunicating() {
        val caller = CallUserInfo("1001", "", "A")

        assertTrue(CallInfo(CallState.Preparing, CallRole.Initiator, caller).canCommunicate())
        // Connecting is not yet enough for the receiver to talk.
        assertFalse(CallInfo(CallState.Connecting, CallRole.Receiver, caller).canCommunicate())
        assertTrue(CallInfo(CallState.Communicating, CallRole.Receiver, caller).canCommunicate())
        // rejecting is allowed up to Preparing only: the states are ordered
        assertTrue(CallState.Connecting > CallState.Preparing)
    }
}
