package com.elnoro.chat.voicecall

import com.elnoro.chat.entity.entity.UserEntity

private suspend fun VoiceMatchingCallViewModel.getUser(id: UserEntity?) {
    // A null entity sets userFlow back to null.
    userFlow.tryEmit(id)
}
