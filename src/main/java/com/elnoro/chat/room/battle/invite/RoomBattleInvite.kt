/*
 * Describes one room offered for a battle invite, Parcelable so it can be passed in a Bundle.
 */
package com.elnoro.chat.room.battle.invite

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class RoomBattleInvite(
        val prid: String,       // 房间号
        val avatar: String,     // 房间头像
        val name: String,       // 房间名称
        val fireNum: Long       // 房间总热度
) : SealedRoomBattleInvite(), Parcelable
