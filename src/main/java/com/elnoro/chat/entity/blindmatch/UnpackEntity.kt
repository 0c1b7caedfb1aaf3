package com.elnoro.chat.entity.blindmatch

/**
 * 解锁盲盒实体类
 */
data class UnpackEntity(
    val blind_box: BlindBoxEntity?,
    val user_info: BlindBoxEntityUserInfo?
)
