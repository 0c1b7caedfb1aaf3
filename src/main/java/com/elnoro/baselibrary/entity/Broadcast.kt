/*
 * Carries a single minimum amount, which is 3000 when it is not supplied.
 */
package com.elnoro.baselibrary.entity

import androidx.annotation.Keep

@Keep
data class Broadcast(
    var min_amount: Int=3000
)
