/*
 * One side's entry in a PK score snapshot: its ids, its score and its top rewarders.
 */
package com.netease.biz_live.yunxin.live.anchor.viewmodel

import androidx.annotation.Keep

@Keep
data class PkRanks(
    val live_id: String?,
    val room_id: String?,
    val chat_room_id: String?,
    val user_id: String?,
    val account_id: String?,
    val im_accid: String?,
    val score: Long,
    val top_reward: List<TopReward>?
)
