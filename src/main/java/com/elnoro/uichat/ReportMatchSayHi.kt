/*
 * Reports a match say-hi action for otherUid with a JSON body giving the reply duration.
 */
package com.elnoro.uichat

import com.elnoro.chat.entity.message.MessageServiceCreator

/**
 * Milliseconds are truncated to whole seconds and capped at Int.MAX_VALUE, so 65500 becomes 65.
 */
internal suspend fun ElnoroMessageViewModel.reportMatchSayHi(matchMillis: Long) =
    "{\"peipei_match_reply_duration\":${if (matchMillis / 1000 > Int.MAX_VALUE) Int.MAX_VALUE else (matchMillis / 1000).toInt()}}".let { text ->
        MessageServiceCreator.service.chatActionReport(otherUid, "peipei_match_say_hi", text)
    }
