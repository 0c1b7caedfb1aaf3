/*
 * Callback that resets the shared result holder to an empty string.
 */
package com.elnoro.user

import kotlin.jvm.internal.Ref

internal class AuthResultQueryNewEmpty(private val result: Ref.ObjectRef<String>) : () -> Unit {
    override fun invoke() {
        result.element = ""
    }
}
