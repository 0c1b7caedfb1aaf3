package com.elnoro.chat.entity.returnactivity

/**
 * url and time are non-null; x_day and expireAt may be null.
 */
data class ReturnActivityEntity(
        val url: String,
        val time: Long,
        val x_day: Int?, //过去 x 天流失主播
        val expireAt: String? //活动到期时间
)
