/*
 * Converts text to Android Base64 and back: encoding turns a string's UTF-8 bytes into Base64
 * text, while decoding gives back raw bytes rather than a string.
 */
package com.netease.yunxin.lib_live_room_service.chatroom.utils

import android.util.Base64
import java.io.UnsupportedEncodingException

object Base64Utils {

    private const val ENCODING = "UTF-8"

    fun encodeToString(str: String): String? {
        val bytes: ByteArray

        return try {
            bytes = str.toByteArray(charset(ENCODING))
            // DEFAULT output keeps '=' padding and wraps long results with newline characters.
            Base64.encodeToString(bytes, Base64.DEFAULT)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            ""

        }

    }

    fun decodeToString(str: String): ByteArray {
        // Throws IllegalArgumentException when the input is not valid Base64.
        return Base64.decode(str.toByteArray(charset(ENCODING)), Base64.NO_PADDING)
    }

}
