package com.netease.yunxin.lib_live_room_service.chatroom

import android.annotation.SuppressLint
import android.util.Base64
import android.util.Base64InputStream
import java.io.ByteArrayInputStream
import java.util.zip.GZIPInputStream

// 先 Base64 解码，再 GZIP 解压
@SuppressLint("UsingALog")
internal fun decodeJson(json: String): String {
    return Base64InputStream(ByteArrayInputStream(json.toByteArray()), Base64.DEFAULT).buffered().use { base ->
        GZIPInputStream(base).buffered().use { input ->
            String(input.readBytes())
        }
    }
}


fun isJson(str: String): Boolean {
    if (str.isNotEmpty()) {
        when (str[0]) {
            '{' -> return true
            '[' -> return true
        }
    }
    return false
}
