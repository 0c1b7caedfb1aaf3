/*
 * Battle invite with room id, name and countdown seconds; Parcelable so Android components can
 * pass it.
 */
package com.elnoro.chat.entity.proom.game.battle

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BattleInviteMsg(
        val invite_id: String?,
        val prid: String?, //房间id
        val prname: String?, //房间名称
        val time: Int? //秒数
): Parcelable
