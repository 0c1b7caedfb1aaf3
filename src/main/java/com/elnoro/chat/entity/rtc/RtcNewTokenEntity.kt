/*
 * Carries the nullable token that LivingService.renewToken returns.
 */
package com.elnoro.chat.entity.rtc

data class RtcNewTokenEntity(
    val token: String?
)
