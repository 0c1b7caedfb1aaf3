package com.elnoro.baselibrary.activity

/**
 * 统一管理取消 HTTP 请求
 */
interface HttpTasksListener {

    /**
     * Tasks added here are cancelled by cancelAll when the owning view model is cleared.
     */
    fun add(task: Any)

    fun cancelAll()

}
