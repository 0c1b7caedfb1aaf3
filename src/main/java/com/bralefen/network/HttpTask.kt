package com.bralefen.network

/**
 * Handle of a request handed to HttpClient; cancel() stops its call and any callback still to come.
 */
open class HttpTask(private val request: HttpRequest<*>? = null) {
    open val isCanceled: Boolean
        get() = request?.isCanceled ?: false

    open fun cancel() {
        request?.cancel()
    }
}
