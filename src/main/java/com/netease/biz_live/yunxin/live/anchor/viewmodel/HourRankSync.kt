package com.netease.biz_live.yunxin.live.anchor.viewmodel

import androidx.annotation.Keep

/**
 * 排行榜（土豪榜）
 * @param hourDankData 排行榜 (礼物accid 列表)
 */
@Keep
data class HourRankSync(
    val hourDankData: List<String>?
)
