/*
 * Pairs a seat position with a target seat position, each defaulting to -1.
 */
package com.elnoro.chat.entity.proom

data class ChooseResultEntity(val seat_pos: Int = -1, val target_seat_pos: Int = -1)
