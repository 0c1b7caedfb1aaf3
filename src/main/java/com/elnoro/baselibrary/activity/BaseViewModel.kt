package com.elnoro.baselibrary.activity

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel

open class BaseViewModel: ViewModel(), LifecycleObserver {

    /**
     * HttpTaskInjectHelper.httpTasks must be assigned before any view model is built.
     */
    val httpTask: HttpTasksListener = HttpTaskInjectHelper.httpTasks.createTasks()

    override fun onCleared() {
        super.onCleared()
        httpTask.cancelAll()
    }
}
