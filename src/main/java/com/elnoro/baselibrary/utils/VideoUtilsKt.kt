/*
 * Submits a ProcessVideoTask through JobWorker.submit_IO, passing a new BooleanRef flag and the
 * success callback.
 */
package com.elnoro.baselibrary.utils

import com.bralefen.utils.JobWorker
import kotlin.jvm.internal.Ref

/**
 * 在 IO 线程提交视频文件处理任务
 */
fun processVideoFile(path: String, fileName: String, cache: Boolean, success: (String) -> Unit) {
    val flagRef = Ref.BooleanRef()
    JobWorker.submit_IO(ProcessVideoTask(path, cache, fileName, flagRef, success))
}
