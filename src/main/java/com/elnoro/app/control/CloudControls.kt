package com.elnoro.app.control

import com.bralefen.kotlin.Either
import com.elnoro.baselibrary.utils.GsonUtils
import com.google.gson.JsonParser
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume

/**
 * The cloud values fetched so far, by key.
 */
val controlMap = ConcurrentHashMap<String, Control>()

/**
 * Asks the server (/config/multi) for the values of [keys] and keeps those it has in
 * [controlMap]; returns them, or null when the request failed.
 */
suspend fun fetchCloudControl(keys: Collection<String> = cloudControlKeys): JSONObject? =
    suspendCancellableCoroutine { cont ->
        CloudControlService.run(ControlParam(keys)) { result ->
            val values = (result as? Either.Right)?.b
            values?.keys()?.forEach { key ->
                controlMap[key] = Control(System.currentTimeMillis(), key, values.opt(key).toString(), 0)
            }
            if (cont.isActive) cont.resume(values)
        }
    }

/** The value of [key] fetched last, or [default] when it was never fetched. */
fun getCloudString(key: String, default: String): String = controlMap[key]?.value ?: default

/** The same as [getCloudString], under the name the rooms and the review check use. */
fun getCloudControlValue(key: String, default: String): String? = getCloudString(key, default)

/** Asks the server for [key] now; its value as kept in [controlMap], or null when it has none. */
suspend fun fetchControl(key: String): Control? {
    fetchCloudControl(listOf(key))
    return controlMap[key]
}

/** The value of [key] fetched last as a switch: "1" or "true" is on; missing is off. */
fun getCloudBoolean(key: String): Boolean = controlMap[key]?.value.let { it == "1" || it == "true" }

/** The value of [key] fetched last as a number, or [default] when it is missing or no number. */
fun getCloudInt(key: String, default: Int): Int = controlMap[key]?.value?.toIntOrNull() ?: default

/** The same as [getCloudInt] for a long number. */
fun getCloudLong(key: String, default: Long): Long = controlMap[key]?.value?.toLongOrNull() ?: default

/** Asks the server for [key] now; its value as a number, or [default] when it has none. */
suspend fun getCloudControlInt(key: String, default: Int): Int = fetchControl(key)?.value?.toIntOrNull() ?: default

/**
 * The server's list of this key, each element read as [cls]; [default] when the server has no such
 * key, the request fails or the value is no list.
 */
suspend fun <T> String.getCloudConfigList(cls: Class<T>, default: List<T>): List<T> {
    val values = fetchCloudControl(listOf(this)) ?: return default
    if (!values.has(this)) return default
    val value = values.opt(this).toString()
    return try {
        val element = JsonParser.parseString(value)
        if (!element.isJsonArray) default
        else element.asJsonArray.map { GsonUtils.fromJson(it.toString(), cls) }
    } catch (e: Exception) {
        default
    }
}
