/*
 * Battle game record built on GameItem; its nullable extends carries invite, minutes and room IDs.
 */
package com.elnoro.app.room.live.proom.sync

import androidx.annotation.Keep

@Keep
data class PRoomBattleGame(
    override val name: String,
    override val key: String,
    override val id: String,
    override val started_at: String,
    val extends: PRoomBattleGameExtends?
) : GameItem()
