/*
 * Looks up one user's profile by id through the shared user service.
 */
package com.elnoro.chat.videocall

import com.elnoro.chat.entity.user.UserServiceCreator

private suspend fun fetchUserInfo(userId: String) = UserServiceCreator.service.userInfo(userId)
