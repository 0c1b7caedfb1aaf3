/*
 * Collects call failures and, only for code 4106, opens the fragment's showQinmiduDialog with the
 * failure's message.
 */
package com.elnoro.uichat

import com.elnoro.chat.core.call.CallFailed
import kotlinx.coroutines.flow.FlowCollector

class CallFailedCollector(private val fragment: ElnoroMessageFragment) : FlowCollector<CallFailed> {
    override suspend fun emit(value: CallFailed) {
        if (value.code == 4106) {
            fragment.showQinmiduDialog(value.msg)
        }
    }
}
