/*
 * Serializable gift record with id, name, picture, price and separate sender and receiver texts;
 * every field is mutable and nullable.
 */
package com.elnoro.chat.entity.blindbox

import java.io.Serializable

data class BoxGiftEntity(
    var gift_id: String? = "",
    var name: String? = "",
    var pic: String? = "",
    var price: Int? = 0,
    var receiver_text: String? = "",
    var sender_text: String? = "",
) : Serializable
