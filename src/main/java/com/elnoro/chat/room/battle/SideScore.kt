/*
 * Carries one side of a room battle: its prid, name, avatar, current score, SideRank list and a
 * status of winner, loser, draw or still playing.
 */
package com.elnoro.chat.room.battle

data class SideScore(
        val prid: String,
        val prname: String,      // 房间名称
        val avatar: String,     // 房间头像
        val score: Long,        // 当前分数
        val rank: List<SideRank>,
        val status: SideStatus
) {
    companion object{
        enum class SideStatus{
            WINNER, LOSER, DOGFALL, PLAYING
        }
    }
}
