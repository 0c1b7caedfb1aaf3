package com.elnoro.uichat

import com.elnoro.chat.entity.message.MessageServiceCreator

/**
 * Tells the server the chat with uid went on after a match reply, so it updates the match state.
 */
suspend fun chatCheckUpdate(uid: String) = MessageServiceCreator.service.chatActionReport(uid, "chat_check_update")
