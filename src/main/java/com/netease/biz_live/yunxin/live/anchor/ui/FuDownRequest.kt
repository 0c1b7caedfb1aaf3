/*
 * A download request that writes the response to a caller-chosen destFile and ignores progress, so
 * only the listener's completion or failure callbacks report the outcome.
 */
package com.netease.biz_live.yunxin.live.anchor.ui

import com.bralefen.network.HttpListener
import com.bralefen.network.Request.DownloadFileRequest
import java.io.File

class FuDownRequest(
    url: String,
    val destFile: File,
    listener: HttpListener<File>
) : DownloadFileRequest(url, listener) {
    override fun getFile(): File {
        return destFile
    }

    override fun onDownloadProgress(progress: Long, contentLength: Long, done: Boolean) {
        // doNothing
    }

}
