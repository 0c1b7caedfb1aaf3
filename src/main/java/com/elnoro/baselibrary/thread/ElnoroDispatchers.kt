/*
 * Exposes the JobWorker executors for shared use: the single executor, that same executor wrapped
 * as a coroutine dispatcher, and the IO executor.
 */
package com.elnoro.baselibrary.thread

import com.bralefen.utils.JobWorker
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.ExecutorService

object ElnoroDispatchers {
    val executorService: ExecutorService = JobWorker.ExecutorHolder.EXECUTOR_SINGLE
    /**
     * Coroutines dispatched here run on the same executor as tasks submitted to executorService.
     */
    val dispatcher: ExecutorCoroutineDispatcher = executorService.asCoroutineDispatcher()
    val ioExecutor: ExecutorService = JobWorker.ExecutorHolder.EXECUTOR_IO
}
