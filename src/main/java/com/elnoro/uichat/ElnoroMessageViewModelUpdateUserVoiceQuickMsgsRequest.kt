/*
 * Suspends while the shared message service updates this user's audio quick message, returning its
 * result.
 */
package com.elnoro.uichat

import com.elnoro.chat.entity.message.MessageServiceCreator

suspend fun updateUserVoiceQuickMsgsRequest(userId:String) = MessageServiceCreator.service.updateUserAudioQuickMsg(userId)
