/*
 * One effect resource: display name, icon, bundle and its md5 string.
 */
package com.netease.biz_live.yunxin.live.effect

import androidx.annotation.Keep

@Keep
data class EffectRes(
    val name: String,
    val icon: String,
    val bundle: String,
    val md5: String
)
