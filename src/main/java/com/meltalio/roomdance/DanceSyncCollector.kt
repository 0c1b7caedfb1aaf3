/*
 * Forwards each dance sync emission, including null, from a flow to the fragment's applySync.
 */
package com.meltalio.roomdance

import kotlinx.coroutines.flow.FlowCollector

        class DanceSyncCollector(private val fragment: DanceFragment) : FlowCollector<DanceSync?> {
        override suspend fun emit(value: DanceSync?) {
            fragment.applySync(value)
        }
    }
