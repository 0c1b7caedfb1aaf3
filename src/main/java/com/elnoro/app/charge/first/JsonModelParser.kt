package com.elnoro.app.charge.first

import com.google.gson.Gson
import org.json.JSONObject

/**
 * Parses a service's response object into its model class with Gson; the name and expression
 * arguments only describe the call site.
 */
object JsonModelParser {
    private val gson = Gson()

    @JvmStatic
    fun <T> parseJson(json: JSONObject?, name: String, cls: Class<T>, expression: String): T? {
        return json?.let { gson.fromJson(it.toString(), cls) }
    }

    @JvmStatic
    fun <T> fromJson(json: String, cls: Class<T>): T = gson.fromJson(json, cls)
}
