package com.elnoro.uichat.entity

import com.elnoro.chat.entity.blindmatch.BlindBoxEntity
import java.io.Serializable

data class SayHelloBoxEntity(
    val blind_box: BlindBoxEntity? = null
) : Serializable
