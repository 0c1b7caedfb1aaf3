/*
 * A named group of EffectRes entries, nested in EffectInfo's category list.
 */
package com.netease.biz_live.yunxin.live.effect

import androidx.annotation.Keep

@Keep
data class EffectCategory(
    val name: String,
    val effects: List<EffectRes>
)
