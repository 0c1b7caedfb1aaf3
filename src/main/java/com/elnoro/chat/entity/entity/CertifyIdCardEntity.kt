/*
 * Holds a nullable certifyRes string that defaults to empty when omitted.
 */
package com.elnoro.chat.entity.entity

data class CertifyIdCardEntity(
    val certifyRes: String? = ""
)
