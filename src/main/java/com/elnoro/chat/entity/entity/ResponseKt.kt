/*
 * Turns a suspending call that returns a Response into success, failure or exception callbacks,
 * and every function here delegates to runServiceOnNull. The Result variants read a local variable
 * set inside onSuccess, which works because the callbacks run before the call returns.
 */
package com.elnoro.chat.entity.entity

import com.elnoro.chat.entity.EntityApp
import java.util.concurrent.CancellationException

private const val RUNSERVICE = "runservice"

/**
 * 检测结果，不处理数据
 */
suspend fun launchService(
    method: suspend () -> Response<Unit>,
    onSuccess: () -> Unit = {},
    onFailed: (response: Response<Unit>?) -> Unit = {},
    onException: (Exception) -> Unit = { onFailed(null) }
) {
    runServiceOnNull(method, onSuccess = { onSuccess() }, onFailed, onException)
}

/**
 * 检测结果，不处理数据,返回状态
 */
suspend fun launchServiceResult(method: suspend () -> Response<Unit>): Boolean {
    var data = false
    // Stays false on a failed response, an exception or cancellation, since only onSuccess sets
    // it.
    launchService(method, onSuccess = { data = true })
    return data
}

/**
 * 去除可空类型
 */
suspend fun <T> runService(
    method: suspend () -> Response<T>,
    onSuccess: suspend (data: T) -> Unit = {},
    onFailed: suspend (response: Response<T>?) -> Unit = {},
    onException: suspend (Exception) -> Unit = { onFailed(null) }
) {
    runServiceOnNull(method, onSuccess={ data ->
        if(data != null){
            onSuccess(data)
        }else{
            EntityApp.fileLog.log(RUNSERVICE, "data is null")
            // A successful response with null data counts as a failure, reported with errno -1 and
            // onFailed(null).
            ComposedInterceptor.onFail(-1)
            onFailed(null)
        }
    }, onFailed, onException)
}

suspend fun <T> runServiceOnNull(
    method: suspend () -> Response<T>,
    onSuccess: suspend (data: T?) -> Unit = {},
    onFailed: suspend (response: Response<T>?) -> Unit = {},
    onException: suspend (Exception) -> Unit = { onFailed(null) }
) {
    try {
        val response = method()
        if (response.isSuccess()) {
            onSuccess(response.data)
        } else {
            EntityApp.fileLog.log(RUNSERVICE, response.toString())
            // The errno reaches ComposedInterceptor before the caller's onFailed runs.
            ComposedInterceptor.onFail(response.errno)
            onFailed(response)
        }
    } catch (e: CancellationException) {
        EntityApp.fileLog.log(RUNSERVICE, "onCanceled!!")
    } catch (e: Exception) {
        e.printStackTrace()
        EntityApp.fileLog.log(RUNSERVICE, e.message ?: "Exception")
        onException(e)
    }
}


/**
 * 返回结果的方式执行
 */
suspend fun <T> runServiceResult(method: suspend () -> Response<T>): T? {
    var data: T? = null
    // Null is returned both on failure and when a successful response carries null data.
    runServiceOnNull(method, onSuccess = { data = it })
    return data
}
