/*
 * Routes each failure code to the single interceptor registered for it; codes with no registration
 * do nothing.
 */
package com.elnoro.chat.entity.entity

object ComposedInterceptor : FailInterceptor {

    private val interceptors = mutableMapOf<Int, FailInterceptor>()

    override fun onFail(code: Int) {
        interceptors[code]?.onFail(code)
    }

    /**
     * Registering the same code again replaces its earlier interceptor.
     */
    fun registerInterceptor(code: Int, interceptor: FailInterceptor) {
        interceptors[code] = interceptor
    }
}
