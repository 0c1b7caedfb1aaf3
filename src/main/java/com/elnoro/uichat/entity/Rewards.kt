package com.elnoro.uichat.entity

import java.io.Serializable

data class Rewards(val fixed_chat_cards: String? = "") : Serializable {

}
