package com.elnoro.app.room.audience.bottom.hatgame

/** 结束帽子游戏的结果：无数据（unit） */
data class HatGameEndResult(val unit: Unit)
