package com.elnoro.expression.entity

import java.io.Serializable

/** One result of the GIF search: its id and the expression in its original form. */
data class ExpressionListEntity(
    val id: String? = null,
    val origin: ExpressionEntity? = null
) : Serializable
