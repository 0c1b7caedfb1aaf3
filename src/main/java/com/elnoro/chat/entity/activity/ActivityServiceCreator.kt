/*
 * Builds ActivityService through the inherited create on first access, then reuses that instance.
 */
package com.elnoro.chat.entity.activity

import com.elnoro.chat.entity.ServiceCreator

object ActivityServiceCreator : ServiceCreator() {

    override fun onCreate() {

    }

    val service: ActivityService by lazy {
        create(ActivityService::class.java)
    }

}
