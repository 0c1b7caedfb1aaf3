/*
 * Holds realname and idcard, both nullable but defaulting to empty strings.
 */
package com.elnoro.chat.entity.entity

data class CertInfoEntity(
    val realname: String? = "",
    val idcard: String? = ""
)
