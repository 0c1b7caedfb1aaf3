package com.netease.biz_live.yunxin.live.roomflow

import kotlinx.coroutines.flow.FlowCollector

class MapAttachFilterCollector(private val collector: FlowCollector<Any?>) :
    FlowCollector<Any?> {
    // Template for a reified type filter; only usable when inlined.
    override suspend fun emit(value: Any?) {
        // Every call throws, so collection ends at the first value that reaches this collector.
        throw UnsupportedOperationException(
            "This function has a reified type parameter and thus can only be inlined at compilation time, not called directly."
        )
    }
}
