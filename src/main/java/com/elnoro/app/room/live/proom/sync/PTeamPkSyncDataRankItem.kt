/*
 * Holds one team's score; ordering compares team names only, with null treated as empty, so
 * same-team items rank equal whatever their scores.
 */
package com.elnoro.app.room.live.proom.sync

import androidx.annotation.Keep

@Keep
data class PTeamPkSyncDataRankItem(
        val team: String?,
        val score: Int
) : Comparable<PTeamPkSyncDataRankItem> {

    override fun compareTo(other: PTeamPkSyncDataRankItem): Int {
        return (this.team ?: "").compareTo(other.team ?: "")
    }

}
