package com.elnoro.baselibrary.base

import com.bralefen.network.HttpTask

open class HttpTasks {
    /**
     * ArrayList is unsynchronized, so addTask and cancelAll should run on one thread.
     */
    val tasks = ArrayList<HttpTask>()

    fun addTask(task: HttpTask) {
        this.tasks?.add(task)
    }

    /**
     * 切断所有网路请求
     */
    fun cancelAll() {
        if (tasks.isEmpty()) {
            return
        } else {
            tasks.forEach { task ->
                if (task == null || task.isCanceled) {
                    return
                } else {
                    task.cancel()
                }
            }
        }
    }
}
