/*
 * Holds two nullable strings, auth_token and small_picture_id, both empty by default.
 */
package com.elnoro.chat.entity.entity

data class OppoPushEntity(val auth_token: String? = "", val small_picture_id: String? = "")
