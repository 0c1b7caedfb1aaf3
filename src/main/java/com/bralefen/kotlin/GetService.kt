/*
 * A service contract in which run passes params and delivers a Failure or the transformed E to
 * onResult.
 */
package com.bralefen.kotlin

import org.json.JSONException
import java.io.IOException

interface GetService<in P, out E> {
    @Throws(IOException::class, JSONException::class)
    fun <T> run(params: P, onResult: (Either<Failure, T>) -> Unit, transform: (E) -> T)
}
