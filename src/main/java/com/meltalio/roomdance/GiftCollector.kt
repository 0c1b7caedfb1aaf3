/*
 * Passes each gift emission, null included, to the fragment's updateGiftView with the flag set to
 * true.
 */
package com.meltalio.roomdance

import kotlinx.coroutines.flow.FlowCollector

        class GiftCollector(private val fragment: DanceFragment) : FlowCollector<GiftIdBean?> {
        override suspend fun emit(value: GiftIdBean?) {
            fragment.updateGiftView(value, true)
        }
    }
