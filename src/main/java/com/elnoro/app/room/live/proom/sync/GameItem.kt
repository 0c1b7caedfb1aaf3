/*
 * Sealed base type for game entries: every subclass supplies string id, key, name and started_at,
 * and the companion holds five p_-prefixed string constants.
 */
package com.elnoro.app.room.live.proom.sync

sealed class GameItem {
    abstract val id: String
    abstract val key: String
    abstract val name: String
    abstract val started_at: String

    companion object {
        const val P_HAT_CHAMPION = "p_hat_champion"
        const val P_HEART_LIVE = "p_heart_live"
        const val P_TEAM_PK = "p_team_pk"
        const val P_VIP_SEAT = "p_vip_seat"
        const val P_VOICE_PK = "p_voice_pk"
    }
}
