/*
 * Display form of a category, holding render items instead of EffectRes entries.
 */
package com.netease.biz_live.yunxin.live.effect

data class EffectRenderCategory(
    val name: String,
    val items: List<EffectRenderItem>
)
