package com.netease.biz_live.yunxin.live.anchor.viewmodel

import androidx.annotation.Keep

/**
 * 代收礼物的信息
 * @param num 累计收礼数量
 * @param icon 礼物图标
 */
@Keep
data class FreeGiftDataSync(
    val num: Int,
    val icon: String? = null
)
