/*
 * RxJava consumer that runs the given callback on every emitted Long, whatever its type or value.
 */
package com.elnoro.app.mine.utils

import io.reactivex.functions.Consumer

class SuccessCallbackConsumer(private val onSuccess:()->Unit, private val type: Int):Consumer<Long> {
    override fun accept(t: Long) {
        when (type) {
            0 -> onSuccess()
            else -> onSuccess()
        }
    }

}
