package com.netease.biz_live.yunxin.live.roomflow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MapAttachFilterFlow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {
    // Template for a reified type filter; only usable when inlined.
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Collecting always throws before upstream is touched, so no upstream element is ever
        // read.
        throw UnsupportedOperationException(
            "This function has a reified type parameter and thus can only be inlined at compilation time, not called directly."
        )
    }
}
