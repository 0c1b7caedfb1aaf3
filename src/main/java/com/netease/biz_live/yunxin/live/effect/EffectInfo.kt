/*
 * Top-level effect listing: a version number plus its effect categories.
 */
package com.netease.biz_live.yunxin.live.effect

import androidx.annotation.Keep

@Keep
data class EffectInfo(
    val version: Int,
    val category: List<EffectCategory>
)
