package com.elnoro.baselibrary.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

private val downloadClient by lazy { OkHttpClient() }

/**
 * Downloads [url] into the app's cache on a background thread and hands the file to [callback]
 * on the main thread; a failed download hands over null.
 */
fun downloadFile(context: Context, url: String, callback: (File?) -> Unit) {
    val target = File(context.cacheDir, "download_" + url.hashCode().toUInt())
    Thread {
        val file = try {
            downloadClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) null
                else target.also { out -> out.outputStream().use { body.byteStream().copyTo(it) } }
            }
        } catch (e: Exception) {
            log("downloadFile", "$url: ${e.message}")
            null
        }
        Handler(Looper.getMainLooper()).post { callback(file) }
    }.start()
}
