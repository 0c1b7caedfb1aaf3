/*
 * Wraps a single HighVideoUserEntity, which stays null when none is supplied.
 */
package com.elnoro.chat.entity.entity

data class HighVideoUserData(val high_video_user : HighVideoUserEntity? = null)
