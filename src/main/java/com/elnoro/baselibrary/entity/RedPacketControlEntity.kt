/*
 * Groups amount, broadcast, num, user_level, an available flag and a delay of 180; every field
 * starts filled, so a new instance needs no input.
 */
package com.elnoro.baselibrary.entity

import androidx.annotation.Keep

@Keep public class RedPacketControlEntity {
        var amount: Amount = Amount()
        var available = false
        var broadcast: Broadcast = Broadcast()
        var delay = 180
        var num: Num = Num()
        var user_level: UserLevel = UserLevel()
    }
