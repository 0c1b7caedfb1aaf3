/*
 * Sets a shared flag to true, the state CancelFollowResultHandler resets to false.
 */
package com.elnoro.uichat

import kotlin.jvm.internal.Ref

internal class CancelFollowSetFlag(
    private val flag: Ref.BooleanRef
) : () -> Unit {
    override fun invoke() {
        flag.element = true
    }
}
