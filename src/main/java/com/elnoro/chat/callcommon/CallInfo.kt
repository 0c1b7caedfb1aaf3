/*
 * A call's state, role and changeable peer info.
 */
package com.elnoro.chat.callcommon

/**
 * 通话关联的基本数据(公用的数据)
 */
data class CallInfo(val state: CallState, val role: CallRole, var otherUserInfo: CallUserInfo?) {


    /**
     * Initiators pass in any state, receivers only when Communicating.
     */
    fun canCommunicate(): Boolean {
        return role == CallRole.Initiator || (role == CallRole.Receiver && state == CallState.Communicating)
    }
}
