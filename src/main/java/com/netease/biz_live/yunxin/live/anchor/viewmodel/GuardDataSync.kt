package com.netease.biz_live.yunxin.live.anchor.viewmodel

import androidx.annotation.Keep

/**
 * 守护数据同步
 * @param avatar 头像
 */
@Keep
data class GuardDataSync(
    val avatar: String? = null,
)
