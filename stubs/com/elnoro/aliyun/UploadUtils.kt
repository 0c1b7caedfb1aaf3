/*
 * Stand-in for the app's Aliyun OSS uploader, which can't be had: the file is stored on the app's
 * file host (cdn.example, which the backend setting routes to the local backend) with an HTTP PUT,
 * and its URL there is handed to the success callback on the main thread.
 */
package com.elnoro.aliyun

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.bralefen.network.HttpClientNative
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.util.UUID

object UploadUtils {
    val instance: UploadUtils get() = this

    private val main = Handler(Looper.getMainLooper())

    fun log(msg: String) {
        Log.d("UploadUtils", msg)
    }

    /** Uploads [compressPath] when it names a file, else [path]; [type] is the stored file's extension. */
    fun upload(
        context: Context,
        uid: String,
        path: String,
        success: (String) -> Unit,
        failure: () -> Unit,
        compressPath: String? = null,
        type: String = "jpg",
    ) {
        val file = compressPath?.let { File(it) }?.takeIf { it.isFile } ?: File(path)
        if (!file.isFile) {
            main.post { failure() }
            return
        }
        val url = "https://cdn.example/oss/$uid/${UUID.randomUUID()}.$type"
        val request = Request.Builder().url(url)
            .put(file.asRequestBody("application/octet-stream".toMediaType())).build()
        HttpClientNative.getInstance().client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                log("upload failed: $e")
                main.post { failure() }
            }

            override fun onResponse(call: Call, response: Response) {
                val ok = response.use { it.isSuccessful }
                main.post { if (ok) success(url) else failure() }
            }
        })
    }
}
