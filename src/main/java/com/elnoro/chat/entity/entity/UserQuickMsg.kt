/*
 * Serializable quick message whose row id and status are fixed, while content and review can
 * change.
 */
package com.elnoro.chat.entity.entity

import java.io.Serializable

data class UserQuickMsg(val row_id: String? = null,
                        var content: String? = "",
                        val status: Int? = 0,
                        var review: Int=0) : Serializable
