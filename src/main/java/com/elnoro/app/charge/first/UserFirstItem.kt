/*
 * Wraps one flag, where true means the user has a gift.
 */
package com.elnoro.app.charge.first

import androidx.annotation.Keep

/**
 * @package : com.elnoro.app.charge.first
 */
@Keep
data class UserFirstItem(val flag:Boolean) {

    val hasGift: Boolean
        get() = flag
}
