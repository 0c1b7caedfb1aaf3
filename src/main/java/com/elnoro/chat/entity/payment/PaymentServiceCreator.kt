/*
 * Holds a PaymentService built by create in onCreate; reading service before onCreate assigns it
 * throws.
 */
package com.elnoro.chat.entity.payment

import com.elnoro.chat.entity.ServiceCreator

object PaymentServiceCreator:ServiceCreator() {
    lateinit var service: PaymentService
    override fun onCreate() {
        service=create(PaymentService::class.java)
    }
}
