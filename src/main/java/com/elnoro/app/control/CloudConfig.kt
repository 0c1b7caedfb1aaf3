package com.elnoro.app.control

/** [fetchControl]'s value of [key] as text, under the name the chat's settings use; [default] when it has none. */
suspend fun getCloudConfigString(key: String, default: String): String = fetchControl(key)?.value ?: default

/** [fetchCloudControl] of [key] read as [cls], under the name the chat's settings use. */
@Suppress("UNCHECKED_CAST")
suspend fun <T> getCloudConfig(key: String, cls: Class<*>, default: T): T = fetchCloudControl(key, cls as Class<T>, default)
