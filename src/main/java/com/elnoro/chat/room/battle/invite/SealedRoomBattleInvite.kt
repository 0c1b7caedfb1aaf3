/*
 * Sealed base type for invite list entries, declared here without any members.
 */
package com.elnoro.chat.room.battle.invite

sealed class SealedRoomBattleInvite {

}
