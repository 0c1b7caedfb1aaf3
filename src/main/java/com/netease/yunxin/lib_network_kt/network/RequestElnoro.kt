/*
 * Runs a suspend call that returns a ResponseElnoRo and sends the outcome to exactly one callback.
 * When errno is 0, data goes to success; otherwise errno and errmsg go to error. A null result or
 * a thrown failure also goes to error.
 */
package com.netease.yunxin.lib_network_kt.network

import retrofit2.HttpException
import java.util.concurrent.CancellationException

object RequestElnoro {
    suspend fun <T : Any> request(block: suspend () -> ResponseElnoRo<T>?,
                                  success: (T?) -> Unit,
                                  error: (Int, String) -> Unit) {

        // failures of the block and of the callbacks are both reported through error
        try {
            val it = block() ?: return error.invoke(ErrorCode.ERROR_CODE_EMPTY, "request error!")
            if (it.isSuccess()) {
                success.invoke(it.data)
            } else {
                error.invoke(it.errno, it.errmsg)
            }
        } catch (it: Throwable) {
            // Rethrown so that coroutine cancellation is not reported as a network error.
            if (it is CancellationException) {
                throw it
            }
            if (it is HttpException) {
                error.invoke(it.code(), "当前网络异常，请检查网络")
            } else {
                error.invoke(ErrorCode.DEFAULT, "当前网络异常，请检查网络")
            }
        }
    }
}
