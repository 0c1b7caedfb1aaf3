/*
 * Outgoing message with an integer type and an optional replaceable payload, plus two string
 * constants.
 */
package com.elnoro.chat.entity.entity

data class SendMessageEntity(
    val msg_type: Int,
    var payload: PayloadEntity? = null,
){
    companion object {

        const val msgType = "CUSTOM"

        const val payloadType = "weixin"
    }
}
