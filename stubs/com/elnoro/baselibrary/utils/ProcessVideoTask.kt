/*
 * Stand-in for the app's video processing (transcoding a video too large to upload), whose engine
 * is not in the build: the video is copied as it is into the app's cache (or files) folder under
 * fileName, flagRef is set once that is done, and success gets the copy's path on the main thread
 * ("" when the source can't be read). The caller checks the copy's size again.
 */
package com.elnoro.baselibrary.utils

import android.os.Handler
import android.os.Looper
import com.elnoro.baselibrary.BaseApp
import java.io.File
import java.io.IOException
import kotlin.jvm.internal.Ref

class ProcessVideoTask(
    private val path: String,
    private val cache: Boolean,
    private val fileName: String,
    private val flagRef: Ref.BooleanRef,
    private val success: (String) -> Unit,
) : Runnable {
    override fun run() {
        val app = BaseApp.getApp()
        val out = File(if (cache) app.cacheDir else app.filesDir, "$fileName.mp4")
        val result = try {
            File(path).copyTo(out, overwrite = true).path
        } catch (e: IOException) {
            ""
        }
        flagRef.element = true
        Handler(Looper.getMainLooper()).post { success(result) }
    }
}
