/*
 * Carries a battle invite id and a type code saying why the invite ended.
 */
package com.elnoro.chat.entity.proom.game.battle

/**
 * 邀请取消，被拒绝，超时
 */
data class BattleInviteCancelMsg(
    val invite_id: String?,
    val type: Int?
) {
    companion object{
        const val CANCEL = 1 //取消

        const val REJECT = 2 //被拒绝

        const val TIME_OUT = 3 //超时
    }
}
