package com.elnoro.baselibrary.activity

/**
 * Assign httpTasks before the first BaseViewModel is created, or lateinit access throws.
 */
object HttpTaskInjectHelper {
    /**
     * 初始化之前 请注入，不然报错
     */
    lateinit var httpTasks: HttpTasksImplListener
}
