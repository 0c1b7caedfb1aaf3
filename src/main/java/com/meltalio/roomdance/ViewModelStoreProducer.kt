/*
 * Supplies a ViewModelStore on demand. Each call runs the owner producer again and returns the
 * viewModelStore of the owner it gives back.
 */
package com.meltalio.roomdance

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

            class ViewModelStoreProducer(
                private val ownerProducer: () -> ViewModelStoreOwner,
            ) : () -> ViewModelStore {
                override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
            }
