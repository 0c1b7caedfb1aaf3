package com.netease.biz_live.yunxin.live.anchor.viewmodel

import androidx.annotation.Keep

/**
 * 小时榜打赏同步
 * @param rewardAvatar 打赏礼物的用户头像
 */
@Keep
data class HourRankRewardSync(
    val rewardAvatar: String?
)
