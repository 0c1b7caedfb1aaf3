/*
 * Holds the list of purpose options for the user configuration, null when absent.
 */
package com.elnoro.baselibrary.entity

import androidx.annotation.Keep

@Keep
data class ConfigUserEntity(
    val purpose_config: List<ConfigPurposeEntity>? = null
)
