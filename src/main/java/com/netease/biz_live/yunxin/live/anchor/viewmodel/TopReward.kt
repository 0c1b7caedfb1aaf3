/*
 * Holds one rewarding user's ids, avatar, nickname and reward, as in a PK rank's top_reward list.
 * @Keep keeps the class and its snake_case field names through code shrinking.
 */
package com.netease.biz_live.yunxin.live.anchor.viewmodel

import androidx.annotation.Keep

@Keep
data class TopReward(
    val user_id: String?,
    val account_id: String?,
    val im_accid: String?,
    val avatar: String?,
    val nickname: String?,
    val reward: Long,
) {

    override fun toString(): String {
        return "TopReward(user_id=$user_id, account_id=$account_id, im_accid=$im_accid, avatar=$avatar, nickname=$nickname, reward=$reward)"
    }
}
