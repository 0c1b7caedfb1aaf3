/*
 * Collects HttpTask objects so they can be cancelled together. add accepts any object but keeps
 * only HttpTask instances, and cancelAll calls cancel on each task not already cancelled.
 */
package com.elnoro.baselibrary.base

import com.bralefen.network.HttpTask
import com.elnoro.baselibrary.activity.HttpTasksListener

open class HttpTasks : HttpTasksListener {
    val tasks = ArrayList<HttpTask>()

    fun addTask(task: HttpTask) {
        this.tasks?.add(task)
    }

    override fun add(task: Any) {
        if (task is HttpTask) addTask(task)
    }

    /**
     * 切断所有网路请求
     */
    override fun cancelAll() {
        if (tasks.isEmpty()) {
            return
        } else {
            tasks.forEach { task ->
                if (task == null || task.isCanceled) {
                    return@forEach
                } else {
                    task.cancel()
                }
            }
        }
    }
}
