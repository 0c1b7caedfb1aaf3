/*
 * Anti-fraud results: a list for text and one for a gift, both nullable.
 */
package com.elnoro.chat.entity.entity

data class AntiFraudListEntity(
    val text:List<AntiFraudEntity>? = null,
    val gift:AntiFraudEntity?=null,
)
