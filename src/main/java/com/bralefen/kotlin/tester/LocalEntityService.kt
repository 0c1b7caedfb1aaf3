/*
 * Serves an entity from a JSON resource on the classpath: run reads the file at path, takes its
 * "data" object, builds an E, applies transform and reports the result as Either.Right before run
 * returns.
 */
package com.bralefen.kotlin.tester

import com.engine.utils.JSONUtils
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.kotlin.GetService
import java.io.BufferedReader
import java.io.InputStreamReader
import org.json.JSONObject

open class LocalEntityService<P, E>(
    private val path: String,
    private val entityClass: Class<E>,
    val parser: ((JSONObject) -> E)? = null
) : GetService<P, E> {
    override fun <T> run(
        params: P,
        onResult: (Either<Failure, T>) -> Unit,
        transform: (E) -> T
    ) {
        val jsonStr = BufferedReader(InputStreamReader(entityClass.classLoader!!.getResourceAsStream(path))).use { it.readText() }
        val jsonObject = JSONObject(jsonStr).optJSONObject("data")
        // Falls back to JSONUtils when parser is absent or returns null.
        val r: E = parser?.invoke(jsonObject) ?: JSONUtils.fromJson(entityClass, jsonObject.toString())
        onResult(Either.Right(transform(r)))
    }
}
