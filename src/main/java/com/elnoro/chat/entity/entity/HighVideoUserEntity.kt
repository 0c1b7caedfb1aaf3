/*
 * Holds a url, button text and tips, each defaulting to an empty string rather than null.
 */
package com.elnoro.chat.entity.entity

data class HighVideoUserEntity(
    val url: String? = "",
    /** 按钮文字 */
    val button: String? = "",
    /** 文案 */
    val tips: String? = ""
)
