/*
 * Builds ModelRequestListener adapters that turn callback-style responses into a single Either
 * passed to onResult. Each listener ignores onAsyncResponse, maps a null onResponse body to
 * ServerError, and wraps a non-null body in Right. The factories differ in how failures are built
 * and whether the body is transformed.
 */
package com.bralefen

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.network.HttpError
import com.bralefen.network.Request.ModelRequestListener

object ModelRequestListenerHelper {
    /**
     * The default transForm is an unchecked cast, so a mismatch between O and T surfaces only
     * where the Right value is later used.
     */
    fun <T, O> createModelRequestListener(
        onResult: (Either<out Failure, T>) -> Unit,
        transForm: (O) -> T = { response -> response as T }
    ): ModelRequestListener<O> {
        return object : ModelRequestListener<O> {
            override fun onFailure(e: HttpError?, errno: Int, msg: String?, response: O?) {
                // The error details (e, errno, msg, response) are dropped, and every failure
                // becomes a plain ServerError.
                onResult(Either.Left(Failure.ServerError()))
            }

            override fun onAsyncResponse(bean: O?) {
            }

            override fun onResponse(response: O?) {
                if (response == null) {
                    onResult(Either.Left(Failure.ServerError()))
                    return
                }
                onResult(Either.Right(transForm(response)))
            }
        }
    }

    fun <O> createModelRequestListenerE(
        onResult: (Either<out Failure, O>) -> Unit,
        failureFun: (HttpError?, Int, String?, O?) -> Failure,
    ): ModelRequestListener<O> {
        return object : ModelRequestListener<O> {
            override fun onFailure(e: HttpError?, errno: Int, msg: String?, response: O?) {
                // failureFun maps the raw error fields to a Failure, unlike the other two
                // factories, which always report ServerError.
                onResult(Either.Left(failureFun.invoke(e, errno, msg, response)))
            }

            override fun onAsyncResponse(bean: O?) {
            }

            override fun onResponse(response: O?) {
                if (response == null) {
                    onResult(Either.Left(Failure.ServerError()))
                    return
                }
                onResult(Either.Right(response))
            }
        }
    }

    fun <T, O> createSimpleModelRequestListener(
        onResult: (Either<out Failure, T>) -> Unit,
        transForm: ((O) -> T)? = null
    ): ModelRequestListener<O> {
        return object : ModelRequestListener<O> {
            override fun onFailure(e: HttpError?, errno: Int, msg: String?, response: O?) {
                onResult(Either.Left(Failure.ServerError()))
            }

            override fun onAsyncResponse(bean: O?) {
            }

            override fun onResponse(response: O?) {
                if (response == null) {
                    onResult(Either.Left(Failure.ServerError()))
                    return
                }
                // If transForm is absent or returns null, the raw response is cast to T; a
                // transform that yields null for response "x" gives Right("x").
                onResult(Either.Right(transForm?.invoke(response) ?: response as T))
            }
        }
    }
}
