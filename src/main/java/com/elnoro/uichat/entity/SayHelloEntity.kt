package com.elnoro.uichat.entity

import java.io.Serializable

data class SayHelloEntity(
    val text: String? = "",
    val fromIconText: String? = "",
    val icon: String? = "",
    val toIconText: String? = "",
   val extends: SayHelloBoxEntity? = null
) : Serializable
