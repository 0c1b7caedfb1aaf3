/*
 * Callback that receives an integer code when something fails; implementers decide handling.
 */
package com.elnoro.chat.entity.entity

interface FailInterceptor {
    fun onFail(code: Int)
}
