/*
 * View model that owns an HttpTasks list and cancels its requests when the model is cleared.
 */
package com.elnoro.baselibrary.base

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel() , LifecycleObserver{
    val httpTask = HttpTasks()

    /**
     *切断所有网路请求
     */
    override fun onCleared() {
        super.onCleared()
        httpTask.cancelAll()
    }
}
