/*
 * Pushes the whole user entity into userInfoEvents through tryEmit.
 */
package com.elnoro.user

import com.elnoro.chat.entity.entity.UserEntity

fun UserViewModel.publishUserInfo(entity: UserEntity) {
    userInfoEvents.tryEmit(entity)
}
