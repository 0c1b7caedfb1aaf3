/*
 * Triggers a blind-box fetch on the fragment for each emitted value, ignoring the value itself.
 */
package com.elnoro.chat.maintabs.recommend

import kotlinx.coroutines.flow.FlowCollector

/** 请求盲盒收集器 */
class FetchBlindBoxCollector(private val fragment: RecommendFragment) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        fragment.fetchBlindBox()
    }
}
