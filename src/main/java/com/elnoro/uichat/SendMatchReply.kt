/*
 * Calls the user service's match endpoint with reply as its argument.
 */
package com.elnoro.uichat

import com.elnoro.chat.entity.user.UserServiceCreator

internal suspend fun ElnoroMessageFragment.hongniangReply() = UserServiceCreator.service.match("reply")
