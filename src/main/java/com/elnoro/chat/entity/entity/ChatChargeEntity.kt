/*
 * Holds one charge record keyed by msgid, with its amount, status and real amount, each defaulting
 * to 0 or "".
 */
package com.elnoro.chat.entity.entity

data class ChatChargeEntity(var msgid: String? = "",
                            var pay_amount: Int = 0,
                            var pay_status: Int = 0,
                            val pay_real_amount: Int = 0
)
