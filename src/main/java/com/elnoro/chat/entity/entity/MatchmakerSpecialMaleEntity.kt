package com.elnoro.chat.entity.entity

//是否是特殊男用户
data class MatchmakerSpecialMaleEntity(
    val is_special_male: Boolean? = false
)
