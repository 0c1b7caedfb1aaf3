/*
 * Zero-argument function object that submits the tagging fragment's current label choices through
 * its saveData method.
 */
package com.elnoro.user

internal class SaveTaggingAction(private val fragment: UserTaggingFragment) : () -> Unit {
    override fun invoke() {
        fragment.saveData()
    }
}
