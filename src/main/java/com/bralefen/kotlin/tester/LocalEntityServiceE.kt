/*
 * Same resource-reading flow without a transform: run loads the JSON at path through entityClass's
 * class loader, builds an E from its "data" object and passes it straight to onResult as
 * Either.Right.
 */
package com.bralefen.kotlin.tester

import com.engine.utils.JSONUtils
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.kotlin.GetServiceE
import java.io.BufferedReader
import java.io.InputStreamReader
import org.json.JSONObject

open class LocalEntityServiceE<P, E>(
    private val path: String,
    private val entityClass: Class<E>,
    val parser: ((JSONObject) -> E)? = null
) : GetServiceE<P, E> {
    override fun run(
        params: P,
        onResult: (Either<Failure, E>) -> Unit
    ) {
        val jsonStr = BufferedReader(InputStreamReader(entityClass.classLoader!!.getResourceAsStream(path))).use { it.readText() }
        val jsonObject = JSONObject(jsonStr).optJSONObject("data")
        // A parser that returns null also triggers the JSONUtils fallback.
        val r: E = parser?.invoke(jsonObject) ?: JSONUtils.fromJson(entityClass, jsonObject.toString())
        onResult(Either.Right(r))
    }
}
