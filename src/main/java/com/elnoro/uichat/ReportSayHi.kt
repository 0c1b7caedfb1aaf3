/*
 * Reports the peipei_match_reply_say_hi chat action for the fragment's current peer uid.
 */
package com.elnoro.uichat

import com.elnoro.chat.entity.message.MessageServiceCreator

private suspend fun ElnoroMessageFragment.reportSayHi() = MessageServiceCreator.service.chatActionReport(
    viewModel.otherUid, "peipei_match_reply_say_hi"
)
