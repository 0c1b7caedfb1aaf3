/*
 * Pairs an amount threshold with a prompt title, and its defaults give 10000000 and a fixed
 * confirmation text.
 */
package com.elnoro.baselibrary.entity

import androidx.annotation.Keep

@Keep
data class Alert(
    var amount: Int = 10000000,
    var title: String = "你的红包金额较大，确认发送吗"
)
