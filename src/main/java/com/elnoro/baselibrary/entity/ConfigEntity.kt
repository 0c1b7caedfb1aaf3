/*
 * A configuration holder whose only content is an optional user section.
 */
package com.elnoro.baselibrary.entity

import androidx.annotation.Keep

@Keep
data class ConfigEntity(
    val user: ConfigUserEntity? = null
)
