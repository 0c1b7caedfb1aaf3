/*
 * Holds a PushService built by create in onCreate; reading service before onCreate assigns it
 * throws.
 */
package com.elnoro.chat.entity.message

import com.elnoro.chat.entity.ServiceCreator

object PushServiceCreator:ServiceCreator() {
    lateinit var service: PushService
    override fun onCreate() {
        service=create(PushService::class.java)
    }
}
