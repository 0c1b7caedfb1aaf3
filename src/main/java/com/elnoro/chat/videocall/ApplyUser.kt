/*
 * Pushes a fetched user into the view model's userFlow for observers.
 */
package com.elnoro.chat.videocall

import com.elnoro.chat.entity.entity.UserEntity

private suspend fun VideoMatchingCallViewModel.applyUser(entity: UserEntity) {
    this.userFlow.tryEmit(entity)
}
