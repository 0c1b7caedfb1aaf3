/*
 * Shared holder for an optional WebViewInterface callback and a hot flow of Long values.
 */
package com.elnoro.baselibrary.utils

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

object WebViewHelper {
    var callback: WebViewInterface? = null
    /**
     * With replay 0, collectors miss earlier values. Up to 100 values are buffered before emit
     * suspends.
     */
    val timeFlow = MutableSharedFlow<Long>(replay = 0, extraBufferCapacity = 100, onBufferOverflow = BufferOverflow.SUSPEND)
}
