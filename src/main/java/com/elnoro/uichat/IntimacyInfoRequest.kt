/*
 * Requests intimacy info for the view model's otherUid from the user service.
 */
package com.elnoro.uichat

import com.elnoro.chat.entity.user.UserServiceCreator

internal suspend fun ElnoroMessageViewModel.intimacyInfo() = UserServiceCreator.service.intimacyInfo(otherUid)
