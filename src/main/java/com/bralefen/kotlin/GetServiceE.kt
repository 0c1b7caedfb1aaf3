/*
 * A service contract in which run delivers the raw E, or a Failure, to onResult.
 */
package com.bralefen.kotlin

import org.json.JSONException
import java.io.IOException

interface GetServiceE<in P, out E> {
    @Throws(IOException::class, JSONException::class)
    fun run(params: P, onResult: (Either<Failure, E>) -> Unit)
}
