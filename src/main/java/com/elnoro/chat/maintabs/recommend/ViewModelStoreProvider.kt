/*
 * Supplies a ViewModelStore by calling ownerProducer on each invocation, so the owner is resolved
 * only when needed.
 */
package com.elnoro.chat.maintabs.recommend

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) :
        () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
