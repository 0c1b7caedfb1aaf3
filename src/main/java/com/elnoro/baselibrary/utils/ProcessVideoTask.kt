package com.elnoro.baselibrary.utils

import android.os.Handler
import android.os.Looper
import com.elnoro.baselibrary.BaseApp
import com.elnoro.compressvideo.VideoUtils
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Compresses the video at [path] with the app's compression module into a folder named [fileName]
 * under the cache (or, without [cache], the files) folder; [flagRef] is set once it is done and
 * [success] gets the result's path on the main thread, "" when it failed.
 */
class ProcessVideoTask(
    private val path: String,
    private val cache: Boolean,
    private val fileName: String,
    private val flagRef: Ref.BooleanRef,
    private val success: (String) -> Unit,
) : Runnable {
    override fun run() {
        val app = BaseApp.getApp()
        val dir = File(if (cache) app.cacheDir else app.filesDir, fileName).apply { mkdirs() }
        val result = VideoUtils.compressVideo(app, path, dir.path).orEmpty()
        flagRef.element = true
        Handler(Looper.getMainLooper()).post { success(result) }
    }
}
