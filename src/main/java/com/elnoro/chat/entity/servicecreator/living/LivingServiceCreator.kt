/*
 * Singleton exposing a LivingService, built on first access by the inherited create call.
 */
package com.elnoro.chat.entity.servicecreator.living

import com.elnoro.chat.entity.ServiceCreator

object LivingServiceCreator:ServiceCreator(){

    override fun onCreate() {

    }

    val service:LivingService by lazy {
        create(LivingService::class.java)
    }
}
