/*
 * Sets a shared flag to true, the state AddFollowResultHandler resets to false.
 */
package com.elnoro.uichat

import kotlin.jvm.internal.Ref

internal class AddFollowSetFlag(
    private val flag: Ref.BooleanRef
) : () -> Unit {
    override fun invoke() {
        flag.element = true
    }
}
