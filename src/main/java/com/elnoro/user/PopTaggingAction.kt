/*
 * Zero-argument function object that closes the given tagging fragment by calling its pop method.
 */
package com.elnoro.user

internal class PopTaggingAction(private val fragment: UserTaggingFragment) : () -> Unit {
    override fun invoke() {
        fragment.pop()
    }
}
