package com.elnoro.chat.entity.wall

/**
 * 墙的数据类
 */
data class WallImageDetail(
    val wallDetail: List<WallImage>? //墙数据列表
)
