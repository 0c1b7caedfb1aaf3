/*
 * Lists three card kinds in the order CHAT, VOICE, VIDEO.
 */
package com.elnoro.chat.entity.blindmatch

enum class CardType { CHAT, VOICE, VIDEO }
