/*
 * Holds the fields of an unlock prompt; type defaults to 1 and every text and image field defaults
 * to "".
 */
package com.elnoro.chat.entity.entity

data class ChatUnlockEntity(
        val type: Int = 1,
        val title:String? = "",
        val content: String? = "",
        val img: String? = "",
        val btn_text: String? = "",
        val id: String? = "",
)
