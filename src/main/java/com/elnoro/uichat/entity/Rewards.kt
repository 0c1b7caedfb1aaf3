package com.elnoro.uichat.entity

data class Rewards(val fixed_chat_cards: String? = "") {

}
