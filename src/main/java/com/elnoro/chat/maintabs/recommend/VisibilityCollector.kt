package com.elnoro.chat.maintabs.recommend

import kotlinx.coroutines.flow.FlowCollector

/** 可见性变化收集器 */
class VisibilityCollector(private val fragment: RecommendFragment) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A non-Boolean value throws here. A null listener skips the notification.
        val visible = value as Boolean
        fragment.listenerLazy.value?.onVisibilityChanged(visible)
    }
}
