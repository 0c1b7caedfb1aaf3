/*
 * Suspends while the shared message service updates this user's quick messages, returning its
 * result.
 */
package com.elnoro.uichat

import com.elnoro.chat.entity.message.MessageServiceCreator

suspend fun updateUserQuickMsgsRequest(userId:String) = MessageServiceCreator.service.updateUserQuickMsgs(userId)
