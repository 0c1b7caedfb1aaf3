package com.elnoro.app.charge.first

import com.engine.utils.JSONUtils

/**
 * The shared parsing step of the services: the JSON text of the value read as the model class.
 */
object JsonModelParser {
    @JvmStatic
    fun <T> fromJson(json: String, cls: Class<T>): T? = JSONUtils.fromJson(json, cls)

    @JvmStatic
    fun fromJson(value: Any, name: String, cls: Class<*>, source: String): Any? = JSONUtils.fromJson(value.toString(), cls)

    @JvmStatic
    fun parseJson(value: Any, name: String, cls: Class<*>, source: String): Any? = JSONUtils.fromJson(value.toString(), cls)
}
