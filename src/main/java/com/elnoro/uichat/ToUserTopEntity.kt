/*
 * Builds a UserTopEntity, replacing a null count with 0 and a null flag with false.
 */
package com.elnoro.uichat

import com.elnoro.uichat.entity.UserTopEntity

internal fun toUserTopEntity(topCount: Int?, topFlag: Boolean?) = UserTopEntity(
    topCount?:0,
    topFlag?:false
)
