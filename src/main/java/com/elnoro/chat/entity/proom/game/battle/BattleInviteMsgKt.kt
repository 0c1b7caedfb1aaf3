package com.elnoro.chat.entity.proom.game.battle

/**
 * In milliseconds (30 * 1000 = 30000), unlike BattleInviteMsg.time, which is in seconds.
 */
const val INVITE_TIME_OUT = 30 * 1000L //对战邀请超时时间 30秒
