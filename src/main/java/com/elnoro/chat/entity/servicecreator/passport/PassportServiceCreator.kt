/*
 * Holds a PassportService built by the inherited create in onCreate; reading passportService
 * earlier throws.
 */
package com.elnoro.chat.entity.servicecreator.passport

import com.elnoro.chat.entity.ServiceCreator

object PassportServiceCreator : ServiceCreator() {
    lateinit var passportService: PassportService

    override fun onCreate() {
        passportService = create(PassportService::class.java)
    }
}
