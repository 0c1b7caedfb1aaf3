/*
 * Resolves a ViewModelStore lazily: each call invokes the owner producer and returns that owner's
 * store.
 */
package com.elnoro.chat.blindbox.vertical2

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Wrapper to get ViewModelStore from ownerProducer
 */
@Suppress("RedundantModalityModifier")
class BlindBoxViewModelStoreProducer(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStore {
    override final operator fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
