/*
 * A singleton that fills service with a UserService from the inherited create in onCreate, and
 * reading service before that throws UninitializedPropertyAccessException.
 */
package com.elnoro.chat.entity.user

import com.elnoro.chat.entity.ServiceCreator

object UserServiceCreator:ServiceCreator() {
    lateinit var service: UserService
    override fun onCreate() {
        service = create(UserService::class.java)
    }
}
