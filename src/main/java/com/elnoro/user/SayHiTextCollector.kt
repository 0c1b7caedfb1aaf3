/*
 * Sets firstMyTextView to its first label when the value is true and its second when false.
 * Nothing happens while the binding is null.
 */
package com.elnoro.user

import com.elnoro.user.databinding.ActivityUserInfoBinding

import kotlinx.coroutines.flow.FlowCollector

internal class SayHiTextCollector(private val fragment: UserMaterialFragment) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.binding?.apply {
            firstMyTextView.text = if (value) "打招呼" else "私信"
        }
    }
}
