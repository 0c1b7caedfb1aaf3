/*
 * Page state for effects: still loading, showing render categories, or failed.
 */
package com.netease.biz_live.yunxin.live.effect

sealed class EffectPageStatus {
    object Loading : EffectPageStatus()

    data class Content(
        val category: List<EffectRenderCategory>
    ) : EffectPageStatus()

    object Failed : EffectPageStatus()
}
