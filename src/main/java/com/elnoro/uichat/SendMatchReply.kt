package com.elnoro.uichat

import com.elnoro.chat.entity.user.UserServiceCreator

/**
 * Calls match on the user service with the fixed argument reply.
 */
private suspend fun ElnoroMessageFragment.sendMatchReply() = UserServiceCreator.service.match("reply")
