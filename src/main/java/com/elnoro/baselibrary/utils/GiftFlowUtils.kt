/*
 * Process-wide gift event stream, plus mutable giftKey and currentGift state.
 */
package com.elnoro.baselibrary.utils

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

object GiftFlowUtils {
    /**
     * With no replay, late collectors miss earlier gifts. Up to 1000 gifts are buffered and the
     * oldest is dropped beyond that, so emit never suspends.
     */
    val giftFlow = MutableSharedFlow<WebGiftEntity>(
        replay = 0,
        extraBufferCapacity = 1000,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    var giftKey: String = ""
    var currentGift: WebGiftEntity? = null
}
