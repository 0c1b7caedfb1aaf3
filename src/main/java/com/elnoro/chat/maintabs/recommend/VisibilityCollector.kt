package com.elnoro.chat.maintabs.recommend

import kotlinx.coroutines.flow.FlowCollector

/** 可见性变化收集器 */
class VisibilityCollector(private val fragment: RecommendFragment) : FlowCollector<Boolean> {
    override suspend fun emit(visible: Boolean) {
        // A null listener skips the notification.
        fragment.listenerLazy.value?.onVisibilityChanged(visible)
    }
}
