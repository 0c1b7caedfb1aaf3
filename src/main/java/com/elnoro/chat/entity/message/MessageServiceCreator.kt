/*
 * Holds a MessageService built by create in onCreate; reading service before onCreate assigns it
 * throws.
 */
package com.elnoro.chat.entity.message

import com.elnoro.chat.entity.ServiceCreator

object MessageServiceCreator :ServiceCreator(){
    lateinit var service: MessageService
    override fun onCreate() {
        service=create(MessageService::class.java)
    }

}
