/*
 * Shared, observable recommend filter state, starting from ScreenEntity.DEFAULT_ENTITY.
 */
package com.elnoro.chat.maintabs.recommend

import com.elnoro.chat.entity.blindbox.ScreenEntity
import kotlinx.coroutines.flow.MutableStateFlow

val screenState = MutableStateFlow(ScreenEntity.DEFAULT_ENTITY)
