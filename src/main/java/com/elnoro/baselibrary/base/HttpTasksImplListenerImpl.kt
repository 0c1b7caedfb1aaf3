/*
 * Singleton that supplies HttpTasksListener instances, returning a new HttpTasks on every
 * createTasks call.
 */
package com.elnoro.baselibrary.base

import com.elnoro.baselibrary.activity.HttpTasksImplListener
import com.elnoro.baselibrary.activity.HttpTasksListener

object HttpTasksImplListenerImpl : HttpTasksImplListener {
    override fun createTasks(): HttpTasksListener {
        return HttpTasks()
    }
}
