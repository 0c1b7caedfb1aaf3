package com.elnoro.app.control

import com.elnoro.baselibrary.utils.GsonUtils

/** The server's value of [key] as text, asked anew; [default] when it has none or the request fails. */
suspend fun getCloudConfigString(key: String, default: String): String {
    val values = fetchCloudControl(listOf(key)) ?: return default
    return if (values.has(key)) values.opt(key).toString() else default
}

/** The server's value of [key] read as [cls]; [default] when it is missing, the request fails or it can't be read. */
@Suppress("UNCHECKED_CAST")
suspend fun <T> getCloudConfig(key: String, cls: Class<*>, default: T): T {
    val value = getCloudConfigString(key, "")
    if (value.isEmpty()) return default
    return try {
        (GsonUtils.fromJson(value, cls) as T?) ?: default
    } catch (e: Exception) {
        default
    }
}
