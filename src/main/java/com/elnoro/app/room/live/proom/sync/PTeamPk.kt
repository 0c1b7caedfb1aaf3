/*
 * Team PK game record on GameItem: status 1 means pking, and effect takes the first entry webm.
 */
package com.elnoro.app.room.live.proom.sync

import androidx.annotation.Keep

import com.bralefen.lashou.model.list.Effect

@Keep
data class PTeamPk(
    override val name: String,
    override val key: String,
    override val id: String,
    override val started_at: String,
    val status: Int?, // 状态 1:pking
    val extends: PTeamPkExtends?,
) : GameItem() {

    /**
     * Declared outside the constructor, so the data class's equals, hashCode, copy and toString
     * ignore it.
     */
    var triggerStart = false

    /**
     * 入场特效
     */
    val effect: Effect?
        get() = extends?.entry_effect?.property?.effectWebm?.firstOrNull()

    val isPking: Boolean
        get() = status == 1
}
