/*
 * Fetches the user's quick messages from the message service and returns the result.
 */
package com.elnoro.uichat

import com.elnoro.chat.entity.message.MessageServiceCreator

internal class UserQuickMsgsCoroutine {
    suspend fun execute() =
        MessageServiceCreator.service.getUserQuickMsgs()
}
