/*
 * BaseViewModel calls this once per instance to get its own HttpTasksListener.
 */
package com.elnoro.baselibrary.activity

interface HttpTasksImplListener {
    fun createTasks(): HttpTasksListener
}
