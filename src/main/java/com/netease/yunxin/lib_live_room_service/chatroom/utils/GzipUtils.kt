/*
 * Inflates a gzip-compressed byte array into a UTF-8 string, copying the stream into memory in
 * 256-byte chunks until it ends.
 */
package com.netease.yunxin.lib_live_room_service.chatroom.utils

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.GZIPInputStream

object GzipUtils {
    @Throws(IOException::class)
    fun unCompress(byte: ByteArray): String {
        val out = ByteArrayOutputStream()
        val `in` = ByteArrayInputStream(byte)
        // The constructor reads the gzip header at once, so input that is not gzip throws
        // IOException here.
        val ungzip = GZIPInputStream(`in`)
        val buffer = ByteArray(256)
        var n: Int
        // use closes the gzip stream, and the byte input under it, even when a read throws.
        ungzip.use {
            // read returns -1 at end of stream, which stops the loop.
            while (it.read(buffer).also { n = it } >= 0) {
                out.write(buffer, 0, n)
            }
        }

        return out.toString("UTF-8")
    }
}
