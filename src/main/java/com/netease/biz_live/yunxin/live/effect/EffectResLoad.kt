/*
 * Pairs an EffectRes with whether loading it succeeded.
 */
package com.netease.biz_live.yunxin.live.effect

data class EffectResLoad(
    val res: EffectRes,
    val succeeded: Boolean
)
