package com.elnoro.app.control

import com.bralefen.kotlin.Either
import com.google.gson.Gson
import com.google.gson.JsonParser
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * A cloud-control value that holds a JSON array, read as a list of [clazz]. A failed request, a
 * missing key or an unreadable value gives [default].
 */
suspend fun <T> getCloudList(key: String, clazz: Class<T>, default: List<T>): List<T> =
    suspendCancellableCoroutine { cont ->
        CloudControlService.run(ControlParam(listOf(key))) { result ->
            val list = (result as? Either.Right)?.b?.opt(key)?.let { value ->
                runCatching {
                    val gson = Gson()
                    JsonParser.parseString(value.toString()).asJsonArray.map { gson.fromJson(it, clazz) }
                }.getOrNull()
            }
            if (cont.isActive) cont.resume(list ?: default)
        }
    }
