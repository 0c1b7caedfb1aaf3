package com.netease.yunxin.lib_network_kt.network

import retrofit2.HttpException
import java.util.concurrent.CancellationException

object Request {
    suspend fun <T : Any> request(block: suspend () -> Response<T>?,
                                  success: (T?) -> Unit,
                                  error: (Int, String?) -> Unit) {
        // failures of the block and of the callbacks are both reported through error
        try {
            // A null response is a failure with ERROR_CODE_EMPTY, and success is not called.
            val it = block() ?: return error.invoke(ErrorCode.ERROR_CODE_EMPTY, "当前网络异常，请检查网络")
            if (it.isSuccess()) {
                success.invoke(it.data)
            } else {
                error.invoke(it.code, it.msg)
            }
        } catch (it: Throwable) {
            // Cancellation propagates to the caller. HTTP failures keep their status code; any other
            // throwable becomes ErrorCode.DEFAULT, both with the same message.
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
