/*
 * Appends an x-oss-process resize parameter to image URLs whose host is in hosts. URLs with other
 * hosts come back unchanged, and null or empty input becomes "".
 */
package com.elnoro.baselibrary.utils

import android.net.Uri
import com.elnoro.app.ktx.addUriParameter

val hosts = arrayOf(
    "oss-cn-beijing.aliyuncs.com",
    "client-rs.longmaoapp.com",
    "elnoro-client.oss-cn-beijing.aliyuncs.com"
)

fun String?.toSmallImageUrl(): String = this.toResizedUrl(ImageWidth.W_200)

fun String?.toMediumImageUrl(): String = this.toResizedUrl(ImageWidth.W_500)

fun String?.toResizedUrl(width: ImageWidth): String {
    // Both null and "" return "", so callers always get a non-null string.
    if (this.isNullOrEmpty()) return ""
    return appendResizeParam(this, width)
}

fun appendResizeParam(url: String, width: ImageWidth): String {
    val uri = Uri.parse(url)

    // Hosts must match exactly; a subdomain that is not listed gets no resize parameter.
    if (uri.host !in hosts) return url

    return uri.addUriParameter("x-oss-process", width.value)
        .toString()
}
