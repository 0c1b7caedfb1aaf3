package com.elnoro.app.room.live.proom.sync

import androidx.annotation.Keep

/**
 * status and extends may be absent.
 */
@Keep
data class PHeartLive(
    override val name: String,
    override val key: String,
    override val id: String,
    override val started_at: String,
    val status: Int?,
    val extends: PHeartLiveExtends?
) : GameItem()
