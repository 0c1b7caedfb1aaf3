/*
 * Suspends while the message service fetches the user's audio quick messages.
 */
package com.elnoro.uichat

import com.elnoro.chat.entity.message.MessageServiceCreator

internal suspend fun ElnoroMessageViewModel.fetchUserVoiceQuickMsgs() = MessageServiceCreator.service.getUserAudioQuickMsgs()
