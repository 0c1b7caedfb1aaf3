package com.elnoro.chat.entity.proom.game.battle

/**
 * 邀请pk成功后的返回内容
 */
data class BattleInviteResult(
    val invite_id: String?
)
