package com.elnoro.chat.voicecall

import com.elnoro.chat.entity.user.UserServiceCreator

/**
 * Fetches this uid's profile from the user service and returns its result.
 */
internal suspend fun getUser2(uid: String) =
    UserServiceCreator.service.userInfo(uid)
