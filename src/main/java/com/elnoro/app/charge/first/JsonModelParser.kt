package com.elnoro.app.charge.first

import com.engine.utils.JSONUtils

/**
 * The shared parsing step of the services: the JSON text of the value read as the model class
 * (none for no value); the name and source arguments only describe the call site.
 */
object JsonModelParser {
    @JvmStatic
    fun <T> fromJson(json: String, cls: Class<T>): T? = JSONUtils.fromJson(json, cls)

    @JvmStatic
    fun fromJson(value: Any, name: String, cls: Class<*>, source: String): Any? = parseJson(value, name, cls, source)

    @JvmStatic
    fun <T> parseJson(value: Any?, name: String, cls: Class<T>, source: String): T? = value?.let { JSONUtils.fromJson(it.toString(), cls) }
}
