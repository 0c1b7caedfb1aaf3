/*
 * Holds one team PK payload read from JSON, with status and team-name constants and helpers over
 * its status, extends and ranks.
 */
package com.elnoro.app.room.live.proom.sync

import androidx.annotation.Keep

/**
 * @param  start_time 比赛开始时间
 */
@Keep
data class PTeamPkScoreSyncData(
        val id: String?,
        val prid: String?,
        val status: Int?,
        val winner_team: String?,
        val ranks: List<PTeamPkSyncDataRankItem>?,
        val start_time: Long,
        val extends: PTeamPkExtends?
) {

    companion object {
        const val STATUS_PKING = 1//比赛中
        const val STATUS_PK_END = 2//结束

        const val RED_TEAM = "red"
        const val BLUE_TEAM = "blue"
    }

    fun isPking(): Boolean {
        return status == STATUS_PKING
    }

    val duration: Int?
        get() = extends?.duration

    /**
     * Takes the first rank whose team matches, and returns null when ranks is null or no rank
     * matches.
     */
    fun getTeamScore(team: String): Int? {
        return ranks?.firstOrNull { it.team == team }?.score
    }


}
