package com.elnoro.chat.voicecall

import com.elnoro.chat.entity.entity.UserEntity

internal suspend fun VoiceMatchingCallViewModel.getUser(id: UserEntity?) {
    // A null entity sets userFlow back to null.
    userFlow.tryEmit(id)
}
